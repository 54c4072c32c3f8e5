/*
 * Refreshes the Compose accessibility delegate's enabled-services list whenever touch exploration
 * is turned on or off.
 */
package platform.compat;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener
{
    public final AndroidComposeViewAccessibilityDelegateCompat owner;

    public TouchExplorationListener(AndroidComposeViewAccessibilityDelegateCompat delegate)
    {
        owner = delegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled)
    {
        AndroidComposeViewAccessibilityDelegateCompat delegate = owner;
        // Ignores the enabled flag and always fetches the list of every feedback type again.
        AccessibilityStateListener.setEnabledServices(delegate, true);
    }
}
