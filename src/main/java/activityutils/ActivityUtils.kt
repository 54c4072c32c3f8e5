/*
 * Helpers for activities that close themselves.
 */
package activityutils

import android.app.Activity

object ActivityUtils {

    /** Before an activity finishes after a payment: its caller gets RESULT_OK. */
    @JvmStatic
    fun prepareFinish(activity: Activity) = activity.setResult(Activity.RESULT_OK)
}
