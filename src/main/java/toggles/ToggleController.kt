/*
 * A switch that its owner turns on (EventRunnable kind 10) or off.
 */
package toggles

class ToggleController {
    var isEnabled = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
