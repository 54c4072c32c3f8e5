package lokal.feature.matrimony.feed.redirection

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.GalleryPicker
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.SignedInServer
import testing.await
import testing.screenTexts
import testing.tap
import tracking.Tracker

@RunWith(RobolectricTestRunner::class)
class HomeRedirectionActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    @get:Rule
    val stand = SignedInServer()

    /** Starts the screen that the home action resolves to and waits until it shows text or starts another. */
    private fun start(): Activity {
        val intent = Intent(Navigator.HOME_ACTION).setPackage(app.packageName)
        assertEquals(HomeRedirectionActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(HomeRedirectionActivity::class.java, intent).setup().get()
        await { screenTexts(activity).let { it.isNotEmpty() && it != listOf("Loading…") } || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    private fun signIn(userId: String, vararg ints: Pair<String, Int>) {
        val editor = preferences.edit().clear().putString("lokal_id", userId)
        ints.forEach { (key, value) -> editor.putInt(key, value) }
        editor.commit()
    }

    @Test
    fun withoutStoredUserTheFailureContentShows() {
        preferences.edit().remove("lokal_id").commit()
        assertTrue("Where do you live?" in screenTexts(start()))
        assertTrue(FirebaseCrashlytics.getInstance().messages.last().endsWith("User Id is null"))
    }

    @Test
    fun eachBootOutcomeRoutesWhereTheCodeSays() {
        signIn("1010")
        var activity = start()
        assertEquals(GalleryPicker.CREATE_PROFILE_ACTION, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)

        signIn("1007", "multi_district_blocker_info_state" to 0)
        var next = shadowOf(start()).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.MultiDistrictInfoActivity.action.VIEW", next.action)
        val blocker = Robolectric.buildActivity(PostLoginBlockerActivity::class.java, next).setup().get()
        await { "Matrimony now shows profiles from more districts near you." in screenTexts(blocker) }

        stand.server.profiles.getValue(7).addProperty("is_payment_nudge_eligible", true)
        signIn("1007", "campaign_ui_variant_new" to 2)
        preferences.edit().putLong("payment_offer_end_time", System.currentTimeMillis() + 60_000).commit()
        next = shadowOf(start()).nextStartedActivity
        assertEquals("auto_nudging_payment_screen", next.getStringExtra("matrimony_source_extra"))
        assertEquals(
            "lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld",
            app.packageManager.resolveActivity(next.setPackage(app.packageName), 0)!!.activityInfo.name
        )

        // A user without a location is asked for one; coming back with it, the user reaches the home feed.
        signIn("1009")
        activity = start()
        next = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW", next.action)
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null)
        await { "Profiles for you" in screenTexts(activity) }
    }

    @Test
    fun everyWayBackFromTheOldPackageListingEndsOnTheHomeFeedWhileBackFromTheBlockerCloses() {
        stand.server.profiles.getValue(7).addProperty("is_payment_nudge_eligible", true)
        for (result in listOf(Activity.RESULT_CANCELED, 3)) {
            signIn("1007", "campaign_ui_variant_new" to 2)
            preferences.edit().putLong("payment_offer_end_time", System.currentTimeMillis() + 60_000).commit()
            val activity = start()
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, result, null)
            await { "Profiles for you" in screenTexts(activity) }
        }

        signIn("1007", "multi_district_blocker_info_state" to 0)
        val activity = start()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeFeedBottomBarLogsTapsAndSwitchesDestination() {
        val activity = start()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("home_feed_v2"), Tracker.enrolledExperiments)
        assertTrue(screenTexts(activity).containsAll(listOf("Profiles for you", "Home", "Unlocks", "Alerts", "Profile")))
        ShadowLog.clear()
        tap(activity, "Unlocks")
        await { "Profiles you unlocked" in screenTexts(activity) }
        tap(activity, "Alerts")
        await { "Your alerts" in screenTexts(activity) }
        tap(activity, "Alerts")
        val events = ShadowLog.getLogsForTag("Matrimony").map { it.msg }
        assertEquals(2, events.size)
        assertTrue(events[0].startsWith("tap_unlocks_icon") && "screen_name=home_screen" in events[0])
        assertTrue(events[1].startsWith("tap_alerts_icon") && "screen_name=unlocks_screen" in events[1])
    }
}
