/*
 * What the post-login redirection works with: the activity, where it ends (onResult), and the launcher of
 * the screens it sends the user to. A screen that comes back with RESULT_OK ends it with true (the home
 * feed), any other answer with false; the old package listing, whichever way it is left, ends it with true.
 */
package helpers

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import common.ActivityResultHost

class RedirectionHelper(val activity: ComponentActivity, val onResult: ActivityResultHost) {

    val resultLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult(it.resultCode == Activity.RESULT_OK || anyResultLeadsHome)
        }

    /** Set when the old package listing is launched: whichever way it is left, the home feed follows. */
    var anyResultLeadsHome = false
}
