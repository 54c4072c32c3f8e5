/*
 * Opens the app's screens by the actions they answer.
 */
package navigation

import android.app.Activity
import android.content.Intent

object Navigator {

    const val HOME_ACTION = "get.lokal.warangalmatrimony.HomeRedirectionActivity.action.VIEW"

    /** The home screen, on top of the back stack's earlier screens. */
    @JvmStatic
    fun openHome(activity: Activity) {
        activity.startActivity(
            Intent(HOME_ACTION).setPackage(activity.packageName).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
