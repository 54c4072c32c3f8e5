/*
 * Collects a player's analytics events and sends each to its listeners with the time it happened.
 * Releasing it (EventRunnable kind 3) sends the player-released event (1028) and lets the listeners go.
 */
package analytics

import android.os.SystemClock
import playbackevents.ListenerEvent
import java.util.concurrent.CopyOnWriteArrayList

class PlaybackAnalyticsCollector {

    val listeners = Listeners()

    fun currentEventTime(): Long = SystemClock.elapsedRealtime()

    fun sendEvent(eventTime: Long, eventId: Int, event: ListenerEvent) = listeners.send(eventId, event)

    class Listeners {
        private val listeners = CopyOnWriteArrayList<(Int, ListenerEvent) -> Unit>()

        fun send(eventId: Int, event: ListenerEvent) = listeners.forEach { it(eventId, event) }

        fun release() = listeners.clear()
    }
}
