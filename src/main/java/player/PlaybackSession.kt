/*
 * A playback session that refreshes its position (ViewRunnable kind 2) with what its source reports.
 */
package player

class PlaybackSession(private val position: () -> Long) {
    var positionMs = 0L
        private set

    fun refresh() {
        positionMs = position()
    }
}
