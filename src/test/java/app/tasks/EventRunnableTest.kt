/*
 * Drives MatrimonyApplication start-up and background in-app tasks under Robolectric. It checks
 * their effects in the default SharedPreferences, the AppEventBus, the in-app state and the log
 * tag Matrimony. The launch tests call onCreate again after Robolectric's own start, so they seed
 * or clear preferences first. The in-app and input tests hand work to other threads and poll with
 * await before they assert.
 */
package app.tasks

import android.preference.PreferenceManager
import android.view.View
import appevents.AppEvent
import appinfo.AppVersion
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eventbus.AppEventBus
import get.lokal.matrimony.application.MatrimonyApplication
import inappcore.InAppModuleFactory
import inappmodel.InAppMessageVisibilityType
import inappstate.InAppRepository
import inappstate.InAppStateController
import lokal.libraries.common.utils.ConnectionState
import lokal.libraries.common.utils.NetworkConnectionObserver
import meta.InAppConfigMeta
import model.InstanceMeta
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import registry.InAppRegistry
import sdkstate.InAppState
import testing.await
import textinput.TextInputDispatcher
import textinput.TextInputDispatcher.Command

@RunWith(RobolectricTestRunner::class)
class EventRunnableTest {

    private val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Matches anywhere in a message, so callers add a trailing space to the event name to avoid
     * matching longer names.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("Matrimony").any { text in it.msg }

    @Test
    fun aLaunchCountsEachNewDayOnceAfterTheFirstLaunch() {
        // The app's first start (Robolectric's) counted no day but recorded first_launch, so later starts count.
        assertFalse(prefs.contains("launch_day_count"))
        // Sets the previous launch two days back (2 × 86,400,000 ms) with three days already
        // counted, so the next start falls on a new day.
        prefs.edit().putLong("prev_app_launch_time", System.currentTimeMillis() - 2 * 86_400_000L)
            .putInt("launch_day_count", 3).commit()
        app.onCreate()
        // The start counted the new day: 3 + 1 = 4.
        assertEquals(4, prefs.getInt("launch_day_count", 0))
        assertEquals(ConnectionState.CONNECTED, NetworkConnectionObserver.connectionState.value)
        // A second start on the same day leaves the count at 4, because the previous launch time
        // now reads today.
        app.onCreate()
        assertEquals(4, prefs.getInt("launch_day_count", 0))
    }

    @Test
    fun aNewVersionIsTrackedAsAnUpdateAndAFirstRunAsAnInstall() {
        val version = AppVersion.versionCode.value
        // Stores a version one higher than the running build, so the stored and running versions
        // differ; the start then moves the stored value into previous_version and logs
        // app_updated.
        prefs.edit().putInt("current_version", version + 1).commit()
        app.onCreate()
        assertEquals(version + 1, prefs.getInt("previous_version", -1))
        assertEquals(version, prefs.getInt("current_version", -1))
        assertTrue(logged("app_updated "))
        // With preferences cleared there is no stored version, so the start logs app_installed and
        // writes no previous_version.
        prefs.edit().clear().commit()
        app.onCreate()
        assertFalse(prefs.contains("previous_version"))
        assertTrue(logged("app_installed "))
    }

    @Test
    fun theStartupSyncBindsEachRemoteValueAndSkipsOneItCannotRead() {
        val published = FirebaseRemoteConfig.getInstance().published
        // Gives max_profile_photos a value that cannot be read as a number, so that one key should
        // fail to bind.
        published["max_profile_photos"] = "six"
        val events = mutableListOf<AppEvent.Type?>()
        val subscriber: (AppEvent) -> Unit = { events.add(it.type) }
        AppEventBus.getDefault().register(subscriber)
        prefs.edit().clear().commit()
        try {
            app.onCreate()
        } finally {
            published["max_profile_photos"] = "6"
            AppEventBus.getDefault().unregister(subscriber)
        }
        // Every published key except the unreadable one reaches preferences, so one failed key
        // does not stop the rest.
        assertEquals(published.keys - "max_profile_photos", published.keys.filter(prefs::contains).toSet())
        assertEquals("18004251234", prefs.getString("contact_us_number", null))
        assertTrue(prefs.getBoolean("interests_step_enabled", false))
        assertEquals(20, prefs.getInt("feed_page_size", 0))
        assertEquals(86_400_000L, prefs.getLong("payment_offer_duration_ms", 0))
        assertEquals(setOf("Warangal", "Hanamkonda", "Jangaon"), prefs.getStringSet("supported_districts", null))
        assertEquals("{\"steps\":[\"gender\",\"marital_status\",\"religion\"]}", prefs.getString("onboarding_config", null))
        // The sync time was written within the last 60 seconds.
        assertTrue(System.currentTimeMillis() - prefs.getLong("remote_config_sync_time", 0) < 60_000)
        // Exactly one REMOTE_CONFIG_SUCCESS event is posted despite the skipped key.
        assertEquals(listOf(AppEvent.Type.REMOTE_CONFIG_SUCCESS), events)
        assertTrue(logged("remote_config_worker "))
    }

    /**
     * Builds a state controller over the repository from the factory, registers campaign c1 and
     * shows it as a nudge on home, then queues EventRunnable(controller, 15) on the instance's
     * task handler. The factory lets a test pass a repository that fails.
     */
    private fun disable(repository: (SdkInstance) -> InAppRepository): Pair<InAppStateController, SdkInstance> {
        val sdk = SdkInstance(instanceMeta = InstanceMeta("debugger"))
        val controller = InAppStateController(sdk, repository(sdk))
        InAppRegistry.getCampaigns(sdk)["c1"] = InAppConfigMeta("c1")
        InAppModuleFactory.getInAppInstance(sdk).viewManager.showNudge(app, InAppConfigMeta("c1"), "home")
        sdk.taskHandler.execute(EventRunnable(controller, 15))
        return controller to sdk
    }

    @Test
    fun disablingInAppsClearsTheirStateAndPublishesItOrLogsTheFailure() {
        val (controller, sdk) = disable(::InAppRepository)
        // The runnable runs off the test thread, so the test waits until a visibility value is
        // published.
        await { controller.visibility.value != null }
        assertEquals(InAppMessageVisibilityType.DISABLED, controller.visibility.value)
        assertEquals(InAppState(-1L, 3, false), controller.state.value)
        // Disabling also empties the campaign registry and removes the nudges shown on home.
        assertTrue(InAppRegistry.getCampaigns(sdk).isEmpty())
        assertTrue(InAppModuleFactory.getInAppInstance(sdk).viewManager.shownNudges["home"].isNullOrEmpty())

        // When resetState throws, the failure is logged with the instance name and no state is
        // published.
        val (failed, _) = disable { object : InAppRepository(it) { override fun resetState() = throw IllegalStateException() } }
        await { logged("disableInApps() : failed for debugger") }
        assertNull(failed.state.value)
    }

    @Test
    fun queuedInputCommandsFoldIntoARestartThenAHiddenKeyboard() {
        val calls = mutableListOf<String>()
        val dispatcher = TextInputDispatcher(object : TextInputDispatcher.InputMethod(View(app)) {
            override fun restartInput() { calls.add("restart") }
            override fun showSoftInput() { calls.add("show") }
            override fun hideSoftInput() { calls.add("hide") }
        })
        dispatcher.send(Command.StartInput)
        dispatcher.send(Command.HideKeyboard)
        // Commands are dispatched on another thread, so the test waits for the first call before
        // checking.
        await { calls.isNotEmpty() }
        // StartInput followed by HideKeyboard gives a restart and then a hide, with no show, and
        // the command queue ends empty.
        assertEquals(listOf("restart", "hide"), calls)
        assertTrue(dispatcher.commands.isEmpty())
    }
}
