/*
 * Robolectric tests for AsyncHandler's two entry points and for TaskHandler's tagged job queue.
 * The test thread waits on latches with five-second bounds. The AsyncHandler tests check that
 * execute and submit work both run, that submitted work keeps its submission order, and that
 * refusal by a shut-down pool is logged rather than thrown. The TaskHandler test checks that a job
 * stays queued under its tag until it completes.
 */
package core.task

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaskRunnersTest {

    @Test
    fun asyncHandlerRunsPoolWorkAndQueuedWorkInOrder() {
        val handler = AsyncHandler()
        val pooled = CountDownLatch(1)
        handler.execute { pooled.countDown() }
        val order = Collections.synchronizedList(mutableListOf<Int>())
        val done = CountDownLatch(3)
        // Three tasks submitted back to back must finish in the order 1, 2, 3. The synchronized
        // list keeps the appends made on worker threads safe to read here.
        for (i in 1..3) handler.submit { order.add(i); done.countDown() }
        assertTrue(pooled.await(5, TimeUnit.SECONDS))
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(1, 2, 3), order)
    }

    @Test
    fun asyncHandlerLogsWhenAPoolRefuses() {
        val handler = AsyncHandler()
        // With both pools shut down, the next execute and submit are refused. The test passes only
        // if each refusal is caught and logged under the method's prefix.
        handler.cachedPool.shutdown()
        handler.singlePool.shutdown()
        handler.execute { }
        handler.submit { }
        val messages = ShadowLog.getLogs().map { it.msg }
        assertTrue(messages.any { it.startsWith("Core_AsyncHandler execute() : ") })
        assertTrue(messages.any { it.startsWith("Core_AsyncHandler submit() : ") })
    }

    @Test
    fun taskHandlerRunsAJobAndRemovesItFromTheQueue() {
        val taskHandler = TaskHandler()
        val ran = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The job blocks on release, so its tag is certainly still in the queue when checked.
        // Counting release down then lets the job finish.
        taskHandler.execute(TaskJob("sync", false) { release.await(); ran.countDown() })
        assertTrue(taskHandler.queue.containsKey("sync"))
        release.countDown()
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        val logged = { ShadowLog.getLogs().any { it.msg == "Core_TaskHandlerImpl onJobComplete() : Job with tag sync removed from the queue" } }
        val deadline = System.currentTimeMillis() + 5000
        // The removal is logged off the test thread after the job body returns, so the log is
        // polled for up to five seconds instead of being checked once.
        while (!logged() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(logged())
        assertTrue(taskHandler.queue.isEmpty())
    }
}
