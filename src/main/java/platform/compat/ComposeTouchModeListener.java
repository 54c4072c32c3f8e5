/*
 * Touch-mode listener that passes the view tree's touch-mode changes into the Compose view's
 * input-mode state.
 */
package platform.compat;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener
{
    public final AndroidComposeView view;

    public ComposeTouchModeListener(AndroidComposeView androidComposeView)
    {
        view = androidComposeView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode)
    {
        A0.c_2 inputModeManager = view.F0;
        // Touch mode maps to 1 and any other mode to 2. The value is wrapped in A0.a_2 and written
        // to the b state of F0.
        int mode = isInTouchMode ? 1 : 2;
        A0.a_2 inputMode = new A0.a_2(mode);
        inputModeManager.b.setValue(inputMode);
    }
}
