/*
 * Bundles a job's tag, a boolean flag and its Runnable.
 */
package core.task

class TaskJob(
    val tag: String,
    val flag: Boolean,
    val task: Runnable,
)
