/*
 * The SDK's notifications: cancels one by id, and the log line of a notification callback that failed.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import model.SdkInstance

object NotificationUtils {

    @JvmField
    val CallbackFailedMessage: () -> Any = { "PushBase_NotificationUtils callback failed" }

    @JvmStatic
    fun cancel(notificationId: Int, context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "PushBase_NotificationUtils cancel() : $notificationId" }
        NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
