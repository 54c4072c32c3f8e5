/*
 * Processes an in-app trigger event (ViewRunnable kind 11, run on its instance's task handler): the notifications shown
 * for it are cancelled, it is removed from its instance's repository and the listener is told.
 */
package inappevents

import android.content.Context
import model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

class EventTriggerTask(val context: Context, val event: String, val sdkInstance: SdkInstance, val listener: Listener) {

    fun interface Listener {
        fun onProcessed(event: String)
    }
}

/** The trigger events of an instance, each with the ids of the notifications shown for it. */
class EventTriggerRepository {
    val notificationIds: MutableMap<String, List<Long>> = ConcurrentHashMap()

    fun getNotificationIds(event: String): List<Long> = notificationIds[event].orEmpty()

    fun remove(event: String) = notificationIds.remove(event)
}

object RepositoryProvider {
    private val repositories = ConcurrentHashMap<String, EventTriggerRepository>()

    @JvmStatic
    fun getRepository(context: Context, sdkInstance: SdkInstance): EventTriggerRepository =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { EventTriggerRepository() }
}

class ProcessStartMessage(private val task: EventTriggerTask) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_EventTriggerTask process() : ${task.event}"
}

class ProcessCompletedMessage(private val task: EventTriggerTask) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_EventTriggerTask process() : ${task.event} done"
}

class ProcessFailedMessage(private val task: EventTriggerTask) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_EventTriggerTask process() : ${task.event} failed"
}
