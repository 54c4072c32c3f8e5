/*
 * Keeps the Compose accessibility delegate's list of enabled services in step with the global
 * accessibility state.
 */
package platform.compat;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener
{
    public final AndroidComposeViewAccessibilityDelegateCompat owner;

    public AccessibilityStateListener(AndroidComposeViewAccessibilityDelegateCompat delegate)
    {
        owner = delegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled)
    {
        AndroidComposeViewAccessibilityDelegateCompat delegate = owner;
        // When accessibility is on, the list is fetched again. The mask -1 matches every feedback
        // type. When it is off, the field takes the value ec.z_2.a instead.
        delegate.enabledServices = enabled ? delegate.accessibilityManager.getEnabledAccessibilityServiceList(-1) : ec.z_2.a;
    }
}
