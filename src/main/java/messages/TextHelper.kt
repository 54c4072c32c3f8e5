/*
 * Messages the screens tell the user.
 */
package messages

import android.content.Context
import lokal.feature.matrimony.R

object TextHelper {

    /** That the profile has been deleted. */
    @JvmStatic
    fun getMessage(context: Context): String = context.getString(R.string.profile_deleted)
}
