/*
 * Analytics of a profile form step: sends each event through the tracker under the step's category, with
 * the screen that its parameters name.
 */
package tracking

import android.os.Bundle

class AnalyticsLogger {

    @JvmField
    var category: String? = null

    fun logEvent(params: Bundle, name: String) =
        Tracker.logEvent(name, "event", params.getString("screen_name").orEmpty(), category, params)
}
