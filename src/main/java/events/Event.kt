/*
 * A one-time event carried by LiveData: its content is handed on once, so that an observer that
 * comes back (after a rotation, say) does not act on it again.
 */
package events

import androidx.lifecycle.Observer

open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
        override fun onChanged(value: Event<T>) {
            value.getContentIfNotHandled()?.let(onEventUnhandledContent)
        }
    }
}
