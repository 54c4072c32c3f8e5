package lokal.feature.matrimony.feed.redirection

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ui.clicks.click
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errorsheet.LoadErrorBottomSheet
import gallery.GalleryPicker
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.feature.matrimony.ui.activity.SignInActivity
import navigation.Navigator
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
import org.robolectric.shadows.ShadowLog
import profile.creation.ui.ComposeScreen
import server.MatrimonyServer
import signin.OtpSender
import testing.SignedInServer
import testing.await
import testing.screenTexts
import testing.tap
import tracking.Tracker
import java.net.URI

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

    /** Picks Telangana and Warangal on the ask-location screen and continues. */
    private fun chooseLocation(screen: ComposeScreen) =
        listOf("Select State", "Telangana", "Select District", "Warangal", app.getString(R.string.let_s_find_your_life_partner))
            .forEach(screen::click)

    /** The ask-location activity that the redirection of user 1009, who has no location, starts. */
    private fun askLocation(): AskLocationActivity {
        signIn("1009")
        return Robolectric.buildActivity(AskLocationActivity::class.java, shadowOf(start()).nextStartedActivity).setup().get()
    }

    /** Sign-in as the ask-location step's continue starts it for a user without a stored id, with that step's activity. */
    private fun signInFromAskLocation(screen: ComposeScreen): Pair<Activity, SignInActivity> {
        preferences.edit().remove("lokal_id").commit()
        val home = start()
        chooseLocation(screen)
        return home to Robolectric.buildActivity(SignInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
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

    @Test
    fun aNewUserSignsInThroughLanguageAndLoginAndTheNextStartGoesStraightOn() {
        val screen = ComposeScreen()
        val signIn = signInFromAskLocation(screen).second
        fun tapView(id: Int) = signIn.requireViewById<View>(id).performClick().also { screen.await { Unit } }
        fun type(id: Int, text: String?) = signIn.requireViewById<EditText>(id).setText(text)
        tapView(R.id.continue_button)
        type(R.id.input_field, "9876543210")
        tapView(R.id.send_otp)
        type(R.id.otp_field, "wrong")
        tapView(R.id.verify_otp)
        assertTrue(signIn.requireViewById<View>(R.id.otp_error).isShown && signIn.requireViewById<View>(R.id.otp_step).isShown)
        type(R.id.otp_field, OtpSender.codes["9876543210"])
        tapView(R.id.verify_otp)
        assertEquals(Navigator.HOME_ACTION, shadowOf(signIn).nextStartedActivity.action)
        assertEquals("9876543210", preferences.getString("phonenumber", null))
        assertTrue(preferences.getBoolean("is_auth", false) && preferences.getString("lokal_token", null) != null)
        // The new user has no profile yet: the next start sends the user on to create one.
        assertEquals(GalleryPicker.CREATE_PROFILE_ACTION, shadowOf(start()).nextStartedActivity.action)
    }

    @Test
    fun aLanguagePickedOnTheLanguageStepBecomesTheAppsLocales() {
        val signIn = signInFromAskLocation(ComposeScreen()).second
        assertEquals(listOf("en", "te", "hi"), screenTexts(signIn).take(3))
        signIn.requireViewById<RadioGroup>(R.id.languages).getChildAt(2).performClick()
        assertEquals("hi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun backOnTheLanguageStepLeavesSignInForTheAskLocationStep() {
        val (home, signIn) = signInFromAskLocation(ComposeScreen())
        signIn.requireViewById<View>(R.id.back_button).performClick()
        assertTrue(signIn.isFinishing && "Where do you live?" in screenTexts(home))
    }

    @Test
    fun theChosenLocationIsSavedToTheProfileSoTheNextStartGoesHome() {
        val screen = ComposeScreen()
        val ask = askLocation()
        chooseLocation(screen)
        screen.await { ask.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        assertEquals("Warangal", stand.server.profiles.getValue(9)["district"].asString)
        assertTrue("Profiles for you" in screenTexts(start()))
    }

    @Test
    fun aFailedLocationLoadShowsTheLoadErrorSheetWhoseRetryLoadsAgain() {
        val screen = ComposeScreen()
        val ask = askLocation()
        val port = URI(stand.server.baseUrl).port
        stand.server.close()
        screen.click("Select State")
        val sheet = screen.await { ask.supportFragmentManager.fragments.firstOrNull { it is LoadErrorBottomSheet } } as LoadErrorBottomSheet
        stand.server = MatrimonyServer(port)
        click(sheet, R.id.retry_button)
        screen.node("Telangana")
        click(sheet, R.id.close_button)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theBlockersContinueAnswersOkAndTheNextStartGoesHome() {
        signIn("1007", "multi_district_blocker_info_state" to 0)
        val home = start()
        val next = shadowOf(home).nextStartedActivity
        val blocker = Robolectric.buildActivity(PostLoginBlockerActivity::class.java, next).setup().get()
        await { "Continue" in screenTexts(blocker) }
        tap(blocker, "Continue")
        assertEquals(Activity.RESULT_OK, shadowOf(blocker).resultCode)
        assertTrue(blocker.isFinishing)
        shadowOf(home).receiveResult(next, Activity.RESULT_OK, null)
        await { "Profiles for you" in screenTexts(home) }
        assertNull(shadowOf(start()).nextStartedActivity)
    }
}
