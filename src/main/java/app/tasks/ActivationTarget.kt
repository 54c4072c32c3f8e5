/*
 * Something its owner makes active or inactive (ViewRunnable kind 0, and FeedbackController on EventRunnable kind 16).
 */
package app.tasks

open class ActivationTarget {
    var isActive = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }
}
