/*
 * Runs one action on a target object, chosen by the integer kind given at construction; target is
 * cast to the type that branch needs. Most branches forward a single call. Several guard their
 * work: one is idempotent, one decrements a lock-guarded reference count, and two log failures
 * instead of rethrowing them. The last branch checks whether the activity is still alive.
 */
package app.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.FirestoreClient
import com.razorpay.MagicXActivity

import errors.ErrorReporter
import inappevents.EventTriggerTask
import inappevents.ProcessCompletedMessage
import inappevents.ProcessFailedMessage
import inappevents.ProcessStartMessage
import inappevents.RepositoryProvider
import jobs.BackgroundJob

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity

import notifications.NotificationUtils
import player.PlaybackSession
import refcount.RefCountedResource
import sdklog.SdkLogger
import worker.WorkerHost

class ViewRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ActivationTarget).setActive(false)
            1 -> {
                val view = target as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            2 -> {
                val session = target as PlaybackSession
                session.refresh()
            }
            3 -> {
                val p = target as DefaultDrmSessionManager.c_2
                // The d flag makes the block run at most once. It is set only after the entry has
                // been removed from the owner's collection.
                if (p.d) return
                p.c?.e(p.a)
                p.`this$0`.n.remove(p)
                p.d = true
            }
            4 -> {
                val group = target as RefCountedResource
                synchronized(group.lock) {
                    if (group.released) return
                    // Example: a count of 1 drops to 0 and releases the resource. A count of 0
                    // drops to -1 and stores an IllegalStateException instead. The inner
                    // synchronized block uses the same lock and re-enters it.
                    val refCount = group.referenceCount - 1L
                    group.referenceCount = refCount
                    if (refCount <= 0L) {
                        if (refCount == 0L) {
                            group.release()
                        } else {
                            synchronized(group.lock) {
                                group.error = IllegalStateException()
                            }
                        }
                    }
                }
            }
            5 -> (target as WorkerHost).sendMessage(2)
            6 -> {
                ErrorReporter.report(target)
                throw NullPointerException()
            }
            7 -> (target as BackgroundJob).cancel(null)
            8 -> (target as ListenerRegistration).remove()
            9 -> FirestoreClient.w(target as FirestoreClient)
            10 -> {
                // Run the callback, catching and logging exceptions.
                @Suppress("UNCHECKED_CAST")
                val block = target as () -> Unit
                // Exceptions from the callback are logged at level 1 and swallowed, so the posting
                // thread keeps running.
                try {
                    block.invoke()
                } catch (any: Throwable) {
                    SdkLogger.print(
                        1,
                        any,
                        message = NotificationUtils.CallbackFailedMessage,
                    )
                }
            }
            11 -> {
                val task = target as EventTriggerTask
                val context = task.context
                val event = task.event
                val sdkInstance = task.sdkInstance

                try {
                    sdkInstance.logger.log(
                        message = ProcessStartMessage(task),
                    )
                    val repository = RepositoryProvider.getRepository(context, sdkInstance)
                    // Notifications tied to the event are cancelled first. Their ids are narrowed
                    // with toInt.
                    for (notificationId in repository.getNotificationIds(event)) {
                        NotificationUtils.cancel(notificationId.toInt(), context, sdkInstance)
                    }
                    // The listener is told only after removal succeeds. Any earlier failure skips
                    // it and only logs at level 1.
                    repository.remove(event)
                    task.listener.onProcessed(event)
                    sdkInstance.logger.log(
                        message = ProcessCompletedMessage(task),
                    )
                } catch (throwable: Throwable) {
                    sdkInstance.logger.log(
                        1,
                        throwable,
                        message = ProcessFailedMessage(task),
                    )
                }
            }
            12 -> MagicXActivity.a(target as MagicXActivity)
            else -> {
                val activity = target as MatrimonyVerificationActivity
                // A destroyed activity is skipped so its state is not refreshed after teardown.
                if (!activity.isDestroyed) {
                    activity.refreshVerificationState()
                }
            }
        }
    }
}
