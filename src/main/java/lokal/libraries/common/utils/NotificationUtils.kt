/*
 * Reads what a notification put on the intent it opened.
 */
package lokal.libraries.common.utils

import android.content.Intent

object NotificationUtils {

    const val NOTIFICATION_ID_EXTRA = "notification_id"

    /** The id of the notification that sent the intent, or -1 when no notification did. */
    @JvmStatic
    fun getNotificationId(intent: Intent): Int = intent.getIntExtra(NOTIFICATION_ID_EXTRA, -1)
}
