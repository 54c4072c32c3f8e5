/*
 * Queues jobs by tag and runs them through the AsyncHandler; a job leaves the queue, with a log line,
 * once its task has run. execute() runs plain work on the pool without queueing it.
 */
package core.task

import logging.Logger

class TaskHandler(private val asyncHandler: AsyncHandler = AsyncHandler()) {

    val queue: MutableMap<String, TaskJob> = java.util.concurrent.ConcurrentHashMap()

    fun execute(job: TaskJob) {
        queue[job.tag] = job
        asyncHandler.execute {
            try {
                job.task.run()
            } finally {
                onJobComplete(job)
            }
        }
    }

    fun execute(runnable: Runnable) {
        asyncHandler.execute(runnable)
    }

    private fun onJobComplete(job: TaskJob) {
        queue.remove(job.tag)
        Logger.log(5, message = JobCompleteLog(this, job))
    }
}
