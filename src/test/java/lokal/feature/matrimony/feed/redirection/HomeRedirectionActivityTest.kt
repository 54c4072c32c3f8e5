/*
 * End-to-end Robolectric tests of the home redirection flow against the server held by the
 * SignedInServer rule. The stored user id and preference values decide where the screen goes:
 * profile creation, the multi-district blocker, the old package listing, ask-location or the home
 * feed. Tests seed preferences with signIn, which clears every key first, then call start. Started
 * activities are not launched automatically, so each test builds the next one from
 * nextStartedActivity and returns results with receiveResult.
 */
package lokal.feature.matrimony.feed.redirection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.children
import app.ui.clicks.click
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errorsheet.LoadErrorBottomSheet
import gallery.GalleryPicker
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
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
import org.robolectric.shadows.ShadowToast
import profile.creation.ui.ComposeScreen
import selection.RadioSelectionSheet
import server.MatrimonyServer
import signin.OtpSender
import testing.SignedInServer
import testing.await
import testing.screenTexts
import testing.tap
import tracking.Tracker
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class HomeRedirectionActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * signIn rewrites these preferences; later steps read them for the user id, phone number, auth
     * flag and token.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    @get:Rule
    val stand = SignedInServer()

    /** Starts the screen that the home action resolves to and waits until it shows text or starts another. */
    private fun start(): Activity {
        // setPackage limits resolution to this app, so the assertion checks that the manifest maps
        // the home action to HomeRedirectionActivity.
        val intent = Intent(Navigator.HOME_ACTION).setPackage(app.packageName)
        assertEquals(HomeRedirectionActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(HomeRedirectionActivity::class.java, intent).setup().get()
        // A text list holding only "Loading…" means the boot fetch is still running, so it does
        // not count as content.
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
        // Without a user id, start shows the ask-location content on the home screen itself, as
        // the first test checks, so chooseLocation clicks inside that screen.
        val home = start()
        chooseLocation(screen)
        return home to Robolectric.buildActivity(SignInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun signIn(userId: String, vararg ints: Pair<String, Int>) {
        // clear drops every key before writing, so values from an earlier signIn in the same test
        // never carry over to the next case.
        val editor = preferences.edit().clear().putString("lokal_id", userId)
        // Integer settings, such as the blocker state or campaign variant, are written in the same
        // commit as the id.
        ints.forEach { (key, value) -> editor.putInt(key, value) }
        editor.commit()
    }

    @Test
    fun withoutStoredUserTheFailureContentShows() {
        preferences.edit().remove("lokal_id").commit()
        assertTrue("Where do you live?" in screenTexts(start()))
        // The missing id is also reported to Crashlytics: the last recorded message must end with
        // this text.
        assertTrue(FirebaseCrashlytics.getInstance().messages.last().endsWith("User Id is null"))
    }

    @Test
    fun eachBootOutcomeRoutesWhereTheCodeSays() {
        signIn("1010")
        var activity = start()
        // For user 1010 the redirection opens profile creation and finishes itself.
        assertEquals(MatrimonyProfileCreationActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // A multi_district_blocker_info_state of 0 sends user 1007 to the blocker's action. The
        // blocker is then built from that intent to check that its text loads.
        signIn("1007", "multi_district_blocker_info_state" to 0)
        var next = shadowOf(start()).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.MultiDistrictInfoActivity.action.VIEW", next.action)
        val blocker = Robolectric.buildActivity(PostLoginBlockerActivity::class.java, next).setup().get()
        await { "Matrimony now shows profiles from more districts near you." in screenTexts(blocker) }

        // Marking profile 7 nudge-eligible, with campaign variant 2 and an offer ending a minute
        // from now, routes to the old package listing with the auto-nudge source.
        stand.server.profiles.getValue(7).addProperty("is_payment_nudge_eligible", true)
        signIn("1007", "campaign_ui_variant_new" to 2)
        // The offer end time is written after signIn because signIn clears every key.
        preferences.edit().putLong("payment_offer_end_time", System.currentTimeMillis() + 60_000).commit()
        next = shadowOf(start()).nextStartedActivity
        assertEquals("auto_nudging_payment_screen", next.getStringExtra("matrimony_source_extra"))
        // The intent names only an action, so resolving it within the app shows which activity it
        // opens.
        assertEquals(
            "lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld",
            app.packageManager.resolveActivity(next.setPackage(app.packageName), 0)!!.activityInfo.name
        )

        // A user without a location is asked for one; coming back with it, the user reaches the home feed.
        signIn("1009")
        activity = start()
        next = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.warangalmatrimony.AskLocationActivity.action.VIEW", next.action)
        // RESULT_OK from ask-location makes the waiting redirection screen show the feed instead
        // of finishing.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null)
        await { "Profiles for you" in screenTexts(activity) }
    }

    @Test
    fun aScreenRotatedDuringTheBootFetchRedirectsOnceFromTheNewScreen() {
        signIn("1010")
        // The server answers nothing while the test holds it, so the screen is recreated during the fetch.
        val controller = synchronized(stand.server) {
            // recreate runs while the lock is held, so the first screen is destroyed before any
            // server answer can reach it.
            Robolectric.buildActivity(HomeRedirectionActivity::class.java, Intent(Navigator.HOME_ACTION)).setup().recreate()
        }
        await { shadowOf(controller.get()).peekNextStartedActivity() != null }
        // Consuming the first started intent here leaves nothing queued unless a second redirect
        // happens.
        assertEquals(MatrimonyProfileCreationActivityV2::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // The first screen's fetch, had it gone on, would answer within this second.
        repeat(20) { Thread.sleep(50).also { shadowOf(controller.get().mainLooper).idle() } }
        // nextStartedActivity is null when nothing more was started, so a redirect from the first
        // screen's fetch would fail here.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun everyWayBackFromTheOldPackageListingEndsOnTheHomeFeedWhileBackFromTheBlockerCloses() {
        stand.server.profiles.getValue(7).addProperty("is_payment_nudge_eligible", true)
        // RESULT_CANCELED and code 3 must both end on the feed; 3 is the code the listing returns
        // after a validated payment, as its own test shows.
        for (result in listOf(Activity.RESULT_CANCELED, 3)) {
            signIn("1007", "campaign_ui_variant_new" to 2)
            preferences.edit().putLong("payment_offer_end_time", System.currentTimeMillis() + 60_000).commit()
            val activity = start()
            // The listing's intent is answered directly, without building the listing activity.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, result, null)
            await { "Profiles for you" in screenTexts(activity) }
        }

        signIn("1007", "multi_district_blocker_info_state" to 0)
        val activity = start()
        // Unlike the listing, cancelling the blocker finishes the redirection screen.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeFeedBottomBarLogsTapsAndSwitchesDestination() {
        val activity = start()
        // Without signIn, the preferences the rule leaves lead straight to the feed, so nothing
        // else is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Showing the feed enrols the user in home_feed_v2 and in no other experiment.
        assertEquals(listOf("home_feed_v2"), Tracker.enrolledExperiments)
        assertTrue(screenTexts(activity).containsAll(listOf("Profiles for you", "Home", "Unlocks", "Alerts", "Profile")))
        // Clearing the log leaves only the events from the taps below.
        ShadowLog.clear()
        tap(activity, "Unlocks")
        await { "Profiles you unlocked" in screenTexts(activity) }
        tap(activity, "Alerts")
        await { "Your alerts" in screenTexts(activity) }
        // Tapping the tab that is already selected logs nothing, so the event count stays at 2.
        tap(activity, "Alerts")
        val events = ShadowLog.getLogsForTag("Matrimony").map { it.msg }
        assertEquals(2, events.size)
        // Each event names the screen being left: home when Unlocks is tapped, then unlocks when
        // Alerts is tapped.
        assertTrue(events[0].startsWith("tap_unlocks_icon") && "screen_name=home_screen" in events[0])
        assertTrue(events[1].startsWith("tap_alerts_icon") && "screen_name=unlocks_screen" in events[1])
    }

    @Test
    fun aNewUserSignsInCreatesAProfileAddsItsPhotosAndTheNextStartGoesHome() {
        val screen = ComposeScreen()
        val (home, signIn) = signInFromAskLocation(screen)
        fun tapView(id: Int) = signIn.requireViewById<View>(id).performClick().also { screen.await { Unit } }
        fun type(id: Int, text: String?) = signIn.requireViewById<EditText>(id).setText(text)
        // The first continue leaves the language step for the phone number input.
        tapView(R.id.continue_button)
        type(R.id.input_field, "9876543210")
        tapView(R.id.send_otp)
        // A wrong code keeps the OTP step on screen and shows its error.
        type(R.id.otp_field, "wrong")
        tapView(R.id.verify_otp)
        assertTrue(signIn.requireViewById<View>(R.id.otp_error).isShown && signIn.requireViewById<View>(R.id.otp_step).isShown)
        // OtpSender.codes holds the code sent to each number, so the correct one is read back for
        // the second attempt.
        type(R.id.otp_field, OtpSender.codes["9876543210"])
        tapView(R.id.verify_otp)
        // A verified code starts home and stores the phone number, auth flag and token.
        assertEquals(Navigator.HOME_ACTION, shadowOf(signIn).nextStartedActivity.action)
        assertEquals("9876543210", preferences.getString("phonenumber", null))
        assertTrue(preferences.getBoolean("is_auth", false) && preferences.getString("lokal_token", null) != null)
        // Home opened with CLEAR_TOP closes the earlier home and its ask-location step. The new user has no profile yet:
        // the next start opens profile creation.
        (home.window.decorView as ViewGroup).removeAllViews()
        val creation = Robolectric.buildActivity(MatrimonyProfileCreationActivityV2::class.java, shadowOf(start()).nextStartedActivity).setup().get()
        fun relation(title: String) {
            // Waits until the relation options exist, clicks the button with the matching label,
            // then continues.
            screen.await { creation.findViewById<RadioGroup>(R.id.relation_options) }.children.first { (it as RadioButton).text == title }.performClick()
            creation.requireViewById<View>(R.id.continue_button).performClick()
        }
        // Daughter leads to a step offering Never married. Back then returns to the relation
        // choice, where Self is picked.
        relation("Daughter")
        screen.node("Never married")
        creation.onBackPressedDispatcher.onBackPressed()
        relation("Self")
        // The first field of the Self form opens a radio sheet inside the basic-details fragment's
        // child fragment manager.
        screen.await { creation.findViewById<ViewGroup>(R.id.fields)?.getChildAt(0) }.performClick()
        val basicDetails = creation.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.single()
        val sheet = screen.await { basicDetails.childFragmentManager.fragments.singleOrNull() as? RadioSelectionSheet }
        // Checking view id 2 picks the option with id 2, which the saved profile later holds as
        // marital_status "2".
        sheet.requireView().requireViewById<RadioButton>(2).isChecked = true
        sheet.requireView().requireViewById<View>(R.id.confirm_button).performClick()
        creation.requireViewById<View>(R.id.location_field).performClick()
        // The location field starts ask-location for a result. That activity's result intent is
        // handed back to creation as RESULT_OK.
        val asked = shadowOf(creation).nextStartedActivity
        val ask = Robolectric.buildActivity(AskLocationActivity::class.java, Intent(asked)).setup().get()
        chooseLocation(screen)
        shadowOf(creation).receiveResult(asked, Activity.RESULT_OK, shadowOf(ask).resultIntent)
        creation.onBackPressedDispatcher.onBackPressed()
        // Going back and picking Son keeps the marital status and location already entered, as the
        // saved profile below shows.
        relation("Son")
        listOf("Next", "Hindu").forEach(screen::click)
        // Waits until the religion choice reaches the view model before the final Next.
        screen.await { creation.viewModel.screenMapData["religion"] }
        screen.click("Next")
        screen.await { creation.isFinishing }
        // The new profile is found by the user id that sign-in stored.
        val profile = stand.server.profiles.values.single { it["user_id"].asString == preferences.getString("lokal_id", null) }
        val details = profile["details"].asJsonObject
        assertEquals(listOf("1", "Warangal", "2", "1"), listOf(profile["gender"], profile["district"], details["marital_status"], details["religion"]).map { it.asString })

        // Its photo step: a photo from the gallery, then one from the camera, each uploaded before the way home.
        val step = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, shadowOf(creation).nextStartedActivity).setup().get()
        // Camera permission is granted up front so the camera button proceeds without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(Navigator.HOME_ACTION, shadowOf(pickPhoto(step, R.id.gallery_button)).nextStartedActivity.action)
        // A camera answer carries its bitmap in the data extra, unlike the gallery answer, which
        // carries a URI.
        val picture = Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertEquals(Navigator.HOME_ACTION, shadowOf(pickPhoto(step, R.id.camera_button, picture)).nextStartedActivity.action)
        // Both uploads added a picture to the same server profile.
        assertEquals(2, profile["pictures"].asJsonArray.size())
        assertTrue("Profiles for you" in screenTexts(start()))
    }

    /** On the photo step, picks a photo with the upload sheet's button; the picker's step that the answer went to. */
    private fun pickPhoto(step: MatrimonyProfilePhotoSelectionActivity, button: Int, answer: Intent = Intent().setData(Uri.fromFile(File.createTempFile("photo", ".jpg").apply { writeText("jpeg") }))): Activity {
        val photo = step.supportFragmentManager.findFragmentById(android.R.id.content)!!
        click(photo, R.id.add_photo_button)
        // The upload sheet is the last child fragment, the one added by the add-photo click.
        click(photo.childFragmentManager.fragments.last(), button)
        // The picker is another instance of the same activity, started by the step.
        val picker = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, shadowOf(step).nextStartedActivity).setup().get()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK, answer)
        // The wait ends either when the picker finishes after an upload or when a toast reports a
        // failure.
        await { picker.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        return picker
    }

    @Test
    fun aFailedUploadShowsTheErrorAndStaysOnTheStep() {
        signIn("1010")
        val step = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, Intent(GalleryPicker.CREATE_PROFILE_ACTION)).setup().get()
        // For user 1010 the upload fails, so the picker stays open and shows the generic error.
        assertFalse(pickPhoto(step, R.id.gallery_button).isFinishing)
        assertEquals(app.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLanguagePickedOnTheLanguageStepBecomesTheAppsLocales() {
        val signIn = signInFromAskLocation(ComposeScreen()).second
        // The first three texts are the language tags for English, Telugu and Hindi, so child 2 is
        // Hindi.
        assertEquals(listOf("en", "te", "hi"), screenTexts(signIn).take(3))
        signIn.requireViewById<RadioGroup>(R.id.languages).getChildAt(2).performClick()
        assertEquals("hi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Resetting to the empty list keeps the chosen locale out of later tests.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun backOnTheLanguageStepLeavesSignInForTheAskLocationStep() {
        val (home, signIn) = signInFromAskLocation(ComposeScreen())
        signIn.requireViewById<View>(R.id.back_button).performClick()
        // Back finishes sign-in, and the home screen still shows the ask-location content.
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
        // The port is kept so that a new server can listen on the address the app already uses.
        val port = URI(stand.server.baseUrl).port
        stand.server.close()
        screen.click("Select State")
        val sheet = screen.await { ask.supportFragmentManager.fragments.firstOrNull { it is LoadErrorBottomSheet } } as LoadErrorBottomSheet
        // A fresh server on the same port lets the retry succeed.
        stand.server = MatrimonyServer(port)
        click(sheet, R.id.retry_button)
        // Telangana appearing shows that retry reloaded the states while the sheet stayed open.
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
        // The blocker's OK is passed back to the home screen, which then shows the feed.
        shadowOf(home).receiveResult(next, Activity.RESULT_OK, null)
        await { "Profiles for you" in screenTexts(home) }
        // After the OK, the next start goes straight to the feed and starts nothing.
        assertNull(shadowOf(start()).nextStartedActivity)
    }
}
