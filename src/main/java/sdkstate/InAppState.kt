/*
 * The in-app module's state: when a message last showed (-1 for never), its status and whether one is on show.
 */
package sdkstate

data class InAppState(val lastShownTime: Long, val status: Int, val isShowing: Boolean)
