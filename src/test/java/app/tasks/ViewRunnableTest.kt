/*
 * Runs ViewRunnable with three kinds of work: a ref-counted resource, an in-app event trigger and
 * a verification-submit refresh, all under a SignedInServer rule. The resource test runs
 * synchronously. The other tests hand work to a task handler or the main looper and wait before
 * asserting, using await, Thread.sleep or looper idling.
 */
package app.tasks

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.matrimony.listeners.VerificationSubmitCallback
import inappevents.EventTriggerTask
import inappevents.RepositoryProvider
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import model.InstanceMeta
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import refcount.RefCountedResource
import testing.SignedInServer
import testing.await
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewRunnableTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val stand = SignedInServer()

    @Test
    fun theLastReferenceReleasesAndOneMoreRecordsAnError() {
        var releases = 0
        val shared = RefCountedResource(1) { releases++ }
        val overReleased = RefCountedResource(0) { releases++ }
        // Releasing the count-1 resource brings it to zero and calls its lambda. The count-0 one
        // stays unreleased, records an IllegalStateException and never calls its lambda, so
        // releases ends at 1.
        ViewRunnable(shared, 4).run()
        ViewRunnable(overReleased, 4).run()
        assertTrue(shared.released)
        assertFalse(overReleased.released)
        assertTrue(overReleased.error is IllegalStateException)
        assertEquals(1, releases)
    }

    @Test
    fun aTriggerEventCancelsItsNotificationsAndIsProcessedOnce() {
        val sdk = SdkInstance(instanceMeta = InstanceMeta("triggers"))
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // Posts notifications with ids 5 to 7, but only 5 and 6 are linked to purchase, so 7
        // should remain.
        for (id in 5..7) manager.notify(id, Notification.Builder(app, "push").setSmallIcon(android.R.drawable.star_on).build())
        val repository = RepositoryProvider.getRepository(app, sdk)
        repository.notificationIds["purchase"] = listOf(5L, 6L)
        val processed = mutableListOf<String>()
        // The trigger task adds the event name to processed, so waiting on that list means the
        // task has run.
        sdk.taskHandler.execute(ViewRunnable(EventTriggerTask(app, "purchase", sdk) { processed.add(it) }, 11))
        await { processed.isNotEmpty() }
        assertEquals(listOf("purchase"), processed)
        assertEquals(listOf(7), (5..7).filter { shadowOf(manager).getNotification(it) != null })
        // The stored ids for purchase are cleared once the event is handled.
        assertTrue(repository.getNotificationIds("purchase").isEmpty())
    }

    /**
     * Sets up the verification screen, waits until its viewState reads 2000, clears selfProfile
     * and fires a submit success. It can destroy the screen first, then idles the main looper for
     * two seconds so delayed work runs.
     */
    private fun submitted(destroy: Boolean): MatrimonyVerificationActivity {
        val screen = Robolectric.buildActivity(MatrimonyVerificationActivity::class.java).setup()
        val activity = screen.get()
        await { activity.viewState == 2000 }
        activity.selfProfile = null
        VerificationSubmitCallback(activity).onSuccess(listOf(mapOf("id" to 1)))
        if (destroy) screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun aSubmissionRefreshesOnlyALiveVerificationScreen() {
        val live = submitted(destroy = false)
        await { live.selfProfile != null }
        val gone = submitted(destroy = true)
        // The sleep and idle let background work post back to the destroyed screen; selfProfile
        // staying null shows that the refresh skipped it.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(gone.selfProfile)
    }
}
