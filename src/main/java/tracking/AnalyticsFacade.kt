/*
 * Analytics for code that has no screen of its own: sends each event through the tracker with the
 * screen and category it is given.
 */
package tracking

import android.os.Bundle

object AnalyticsFacade {

    fun logScreenView(name: String, screen: String, params: Bundle?, category: String) =
        Tracker.logEvent(name, "screen_view", screen, category, params ?: Bundle())

    fun logEvent(name: String, screen: String, params: Bundle?) = Tracker.logEvent(name, "event", screen, null, params ?: Bundle())

    fun logEvent(name: String, type: String, screen: String, category: String, params: Bundle?) =
        Tracker.logEvent(name, type, screen, category, params ?: Bundle())
}
