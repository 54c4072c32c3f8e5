/*
 * Analytics of one screen of the app: sends its tap events through the tracker under the screen's name.
 * isFirstLoad stays true until the user first changes something on the screen.
 */
package tracking

import android.os.Bundle

class ScreenTracker(private val screen: String) {

    var isFirstLoad: Boolean? = true

    fun trackEvent(category: String?, name: String) = Tracker.logEvent(name, "tap", screen, category, Bundle())

    fun trackEvent(name: String, params: Bundle?) = Tracker.logEvent(name, "tap", screen, null, params ?: Bundle())
}
