/*
 * Holds the running Application for code that has no Context of its own. The Application sets it
 * when it starts.
 */
package app

import android.app.Application

object AppHolder {
    @JvmStatic
    var application: Application? = null
}
