/*
 * A worker thread with its messages: worker.start() runs the worker (EventRunnable kind 5), and sendMessage
 * hands the worker a message code (ViewRunnable kind 5), which it gives to onMessage.
 */
package worker

import android.os.Handler
import android.os.HandlerThread

class WorkerHost(private val onMessage: (Int) -> Unit) {

    val worker = HandlerThread("worker")

    fun sendMessage(what: Int) {
        Handler(worker.looper) { onMessage(it.what); true }.sendEmptyMessage(what)
    }
}
