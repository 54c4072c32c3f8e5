/*
 * Ways to reach the app's support.
 */
package contact

import android.content.Context
import android.content.Intent
import android.net.Uri

object ContactUtils {

    /** The phone's dialer with the number filled in, for the user to call. */
    @JvmStatic
    fun openDialer(context: Context, number: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }
}
