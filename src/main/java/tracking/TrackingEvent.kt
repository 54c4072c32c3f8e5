/*
 * An analytics event named after its owner, sent through the tracker with its type and parameters.
 */
package tracking

import android.os.Bundle

class TrackingEvent {
    var owner: String? = null

    fun send(type: String, name: String?, params: Bundle) = Tracker.logEvent(name.orEmpty(), type, "", null, params)
}
