/*
 * Touch-mode listener that passes the view tree's touch-mode changes into the Compose view's
 * input-mode state. The view is held as its Owner interface, since javac cannot read the class
 * file of AndroidComposeView.
 */
package platform.compat;

import android.view.ViewTreeObserver;

import androidx.compose.ui.node.Owner;

public final class ComposeTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener
{
    public final Owner view;

    public ComposeTouchModeListener(Owner androidComposeView)
    {
        view = androidComposeView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode)
    {
        A0.c_2 inputModeManager = new A0.c_2(view.getInputModeManager());
        // Touch mode maps to 1 and any other mode to 2. The value is wrapped in A0.a_2 and written
        // to the b state of the view's input-mode manager.
        int mode = isInTouchMode ? 1 : 2;
        A0.a_2 inputMode = new A0.a_2(mode);
        inputModeManager.b.setValue(inputMode);
    }
}
