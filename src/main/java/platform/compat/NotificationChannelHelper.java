/*
 * Looks up the notification channel with a fixed id. NotificationManager returns null when that
 * channel has not been created.
 */
package platform.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelHelper {

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
