/*
 * Counters kept in the app's preferences.
 */
package lokal.libraries.common.utils

import android.content.Context

object CountUtils {
    @JvmStatic
    fun increment(context: Context, key: String) {
        PreferenceUtils.incrementCount(context, key)
    }
}
