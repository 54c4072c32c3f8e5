/*
 * Builds, when invoked, a log line saying the tagged job left the queue.
 */
package core.task

class JobCompleteLog(
    val handler: TaskHandler,
    val job: TaskJob,
) : Function0<Any> {
    override fun invoke(): Any {
        return "Core_TaskHandlerImpl onJobComplete() : Job with tag " + job.tag + " removed from the queue"
    }
}
