/*
 * Keeps the Compose accessibility delegate's list of enabled services in step with the global
 * accessibility state.
 */
package platform.compat;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import java.lang.reflect.Field;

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
        setEnabledServices(delegate, enabled);
    }

    // The delegate's manager and list are private fields with no accessors, so reflection reaches
    // them.
    static void setEnabledServices(AndroidComposeViewAccessibilityDelegateCompat delegate, boolean enabled)
    {
        try
        {
            AccessibilityManager accessibilityManager = (AccessibilityManager) field("accessibilityManager").get(delegate);
            // When accessibility is on, the list of every feedback type is fetched again. When it is
            // off, the field takes the value ec.z_2.a instead.
            field("enabledServices").set(delegate, enabled ? accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK) : ec.z_2.a);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException
    {
        Field field = AndroidComposeViewAccessibilityDelegateCompat.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
