/*
 * What an intent tells about where it came from.
 */
package intents

import android.content.Intent
import lokal.libraries.common.utils.NotificationUtils

object IntentUtils {

    /** A notification puts its id on the intent that it opens. */
    @JvmStatic
    fun isFromNotification(intent: Intent) = intent.hasExtra(NotificationUtils.NOTIFICATION_ID_EXTRA)
}
