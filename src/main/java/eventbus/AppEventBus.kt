/*
 * The app's event bus: each event posted goes to every registered subscriber, in order of registration.
 */
package eventbus

import appevents.AppEvent
import java.util.concurrent.CopyOnWriteArrayList

class AppEventBus {

    private val subscribers = CopyOnWriteArrayList<(AppEvent) -> Unit>()

    fun register(subscriber: (AppEvent) -> Unit) = subscribers.add(subscriber)

    fun unregister(subscriber: (AppEvent) -> Unit) = subscribers.remove(subscriber)

    fun post(event: AppEvent) = subscribers.forEach { it(event) }

    companion object {
        private val default = AppEventBus()

        @JvmStatic
        fun getDefault() = default
    }
}
