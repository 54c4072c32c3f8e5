/*
 * Scroll listener that forwards every scroll change of the view tree to its Compose view by
 * calling T().
 */
package platform.compat;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
    public final AndroidComposeView view;

    public ComposeScrollListener(AndroidComposeView androidComposeView)
    {
        view = androidComposeView;
    }

    @Override
    public final void onScrollChanged()
    {
        AndroidComposeView view = this.view;
        Class<?> field = AndroidComposeView.U0;
        view.T();
    }
}
