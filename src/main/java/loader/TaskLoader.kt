/*
 * Loads what its task fetches when asked to (EventRunnable kind 9).
 */
package loader

class TaskLoader(private val task: () -> Unit) {
    fun load() = task()
}
