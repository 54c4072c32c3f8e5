/*
 * Runs work on two executors: execute() hands tasks to a cached pool that adds threads as needed,
 * while submit() queues them on one thread in submission order. A throwable thrown by either call
 * is logged, never rethrown.
 */
package core.task

import logging.Logger

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AsyncHandler {

    val cachedPool: ExecutorService = Executors.newCachedThreadPool()

    val singlePool: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) {
        try {
            cachedPool.execute(runnable)
        } catch (e: Throwable) {
            Logger.log(1, e) { "Core_AsyncHandler execute() : " }
        }
    }

    fun submit(runnable: Runnable) {
        try {
            singlePool.submit(runnable)
        } catch (e: Throwable) {
            Logger.log(1, e) { "Core_AsyncHandler submit() : " }
        }
    }
}
