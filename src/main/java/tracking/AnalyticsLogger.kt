/*
 * Analytics of a profile form step: sends each event through the tracker under the step's category, with
 * the screen that its parameters name, or the one it is given. getInstance() is the one that screens share.
 */
package tracking

import android.os.Bundle

class AnalyticsLogger {

    @JvmField
    var category: String? = null

    /** The screen the user is on, as the screen last shown set it. */
    var currentScreen: String? = null

    fun logEvent(name: String, screen: String, params: Bundle) = Tracker.logEvent(name, "event", screen, category, params)

    fun logEvent(params: Bundle, name: String) =
        Tracker.logEvent(name, "event", params.getString("screen_name").orEmpty(), category, params)

    companion object {
        private val instance = AnalyticsLogger()

        /** The logger of screens that share one. */
        @JvmStatic
        fun getInstance() = instance
    }
}
