/*
 * Scroll listener that forwards every scroll change of the view tree to its Compose view: the
 * view's global layout listener then updates its position cache and tells positioned nodes. The
 * view is held as a View, since javac cannot read the class file of AndroidComposeView.
 */
package platform.compat;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ComposeScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
    public final View view;

    public ComposeScrollListener(View androidComposeView)
    {
        view = androidComposeView;
    }

    @Override
    public final void onScrollChanged()
    {
        View view = this.view;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
