/*
 * Short messages to the user.
 */
package toasts

import android.content.Context
import android.widget.Toast

object Toasts {

    @JvmStatic
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
