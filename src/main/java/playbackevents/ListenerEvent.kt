/*
 * A playback event for the analytics listeners: when it happened and its kind.
 */
package playbackevents

data class ListenerEvent(val eventTime: Long, val type: Int)
