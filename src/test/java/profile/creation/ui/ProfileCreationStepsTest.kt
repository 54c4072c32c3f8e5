/*
 * Runs the profile creation flow against a local server. One path is a form host that steps from
 * contact to gender to option lists; the other is the profile creation activity, from its relation
 * step to the basic details step. Tests change server data before a screen loads to shape what
 * appears. They drive the UI through ComposeScreen and view clicks, and read results from the log,
 * the activity result, the server's stored profiles and toasts.
 */
package profile.creation.ui

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonParser
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import host.HostActivity
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.MatrimonyServer
import testing.SignedInServer
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ProfileCreationStepsTest {

    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val stand = SignedInServer()
    /**
     * Read through the rule on each access, because one test replaces the rule's server partway
     * through.
     */
    private val server get() = stand.server
    private val screen = ComposeScreen()

    @Before
    fun storePhoneNumber() {
        // commit writes synchronously, so the phone number is stored before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phonenumber", "9123456780").commit()
    }

    /** The form past its contact step, on the gender step. */
    private fun genderStep(): HostActivity.FormHost {
        val host = Robolectric.buildActivity(HostActivity.FormHost::class.java, Intent(app, HostActivity.FormHost::class.java)).setup().get()
        // The contact step needs a WhatsApp number before continue moves on; the number later
        // appears in form_data.
        host.step.whatsappField.editText.setText("9876543210")
        host.next()
        return host
    }

    private fun HostActivity.FormHost.next() = findViewById<View>(R.id.continue_button)!!.performClick()

    private fun HostActivity.FormHost.optionLists() = apply {
        screen.click("Female")
        next()
        // apply returns the host, now on its first option list after Female was picked.
        assertTrue(shown is OptionListStep)
    }

    @Test
    fun aGenderTapLogsTapGenderAndChoosesIt() {
        val host = genderStep()
        // Continuing with no gender picked leaves the host on the gender step.
        host.next()
        assertTrue(host.shown is GenderStep)
        assertFalse(screen.node("Female").config[SemanticsProperties.Selected])

        screen.click("Female")

        assertTrue(screen.node("Female").config[SemanticsProperties.Selected])
        assertTrue(ShadowLog.getLogsForTag("Matrimony").any { "tap_gender" in it.msg && "gender=Female" in it.msg })
    }

    @Test
    fun anOptionListShowsHeadersAndOptionsAndAChoiceIsSavedUnderItsKeyAndFetchesTheScreens() {
        // Holding back the second screen makes the first fetch return one screen. It is put back
        // before the choice, so the fetch that follows the choice returns two.
        val religion = server.profileFormScreens.remove(1)
        val host = genderStep().optionLists()
        screen.node("Your status")
        screen.node("Never married")
        server.profileFormScreens.add(religion)

        screen.click("Divorced")

        val viewModel = ViewModelProvider(host)[CreationViewModelV2::class.java]
        // Waits until the choice is stored and the templates list has grown to two, then checks
        // the id stored for Divorced.
        assertEquals(2, screen.await { viewModel.screenMapData["marital_status"]?.takeIf { viewModel.templates.value.size == 2 } })
        host.next()
        assertTrue(host.shown is OptionListStep)
        screen.click("Next")
        screen.click("Hindu")
        screen.await { viewModel.screenMapData["religion"] }
        host.next()
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        // form_data holds the number as text and the ids the test expects for Female, Divorced and
        // Hindu: 2, 2 and 1.
        assertEquals(hashMapOf("whatsapp_number" to "9876543210", "gender" to 2, "marital_status" to 2, "religion" to 1),
            shadowOf(host).resultIntent.getSerializableExtra("form_data"))
    }

    @Test
    fun aSearchSubmitReportsWhetherAnyValueMatched() {
        // Moving the first screen to the end changes which option list the form shows first.
        server.profileFormScreens.add(server.profileFormScreens.remove(0))
        genderStep().optionLists()
        for ((input, valid) in listOf("zoroastrian" to false, "sikh" to true)) {
            val field = screen.await { screen.nodes().firstOrNull { SemanticsActions.OnImeAction in it.config } }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(input))
            field.config[SemanticsActions.OnImeAction].action!!.invoke()
            // For zoroastrian it waits until the field shows an error; for sikh it waits until the
            // field does not.
            screen.await { screen.nodes().first { SemanticsActions.OnImeAction in it.config }.takeIf { (SemanticsProperties.Error in it.config) != valid } }
        }
    }

    @Test
    fun eachOptionScreenStartsAtItsTop() {
        server.profileFormScreens.forEach { screen ->
            repeat(40) { screen.asJsonObject["items"].asJsonArray.add(JsonParser.parseString("""{"id": ${it + 10}, "title": "Option $it"}""")) }
        }
        genderStep().optionLists()
        // Scrolls the first list near its end so Option 39 is on screen before it is tapped.
        screen.await { screen.nodes().firstOrNull { SemanticsActions.ScrollToIndex in it.config } }.config[SemanticsActions.ScrollToIndex].action!!(43)
        screen.click("Option 39")
        screen.click("Next")
        // The next screen must show Most chosen, which the test takes as proof that the screen
        // opened at its top rather than at the scrolled position.
        screen.node("Most chosen")
    }

    /** Profile creation on its relation step, continued with no relation picked; its steps' fragment manager. */
    private fun continueFromTheRelationStep(): Pair<MatrimonyProfileCreationActivityV2, FragmentManager> {
        val activity = Robolectric.buildActivity(MatrimonyProfileCreationActivityV2::class.java).setup().get()
        // The steps live inside the nav host fragment, so their manager is that fragment's child
        // manager.
        val steps = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager
        (steps.fragments.single() as ProfileRelationFragment).requireView().requireViewById<View>(R.id.continue_button).performClick()
        return activity to steps
    }

    @Test
    fun basicDetailsShowTheFieldsOfALayoutLoadedLaterAndKeepTheLocationThatAskLocationAnswersWithoutSavingIt() {
        val port = URI(server.baseUrl).port
        // With the server closed, loading the basic details layout fails. A new server on the same
        // port is then reachable by the retry.
        server.close()
        val (activity, steps) = continueFromTheRelationStep()
        val details = screen.await { steps.fragments.singleOrNull() as? LocationSelectionFragment }.requireView()
        stand.server = MatrimonyServer(port)
        activity.requireViewById<View>(R.id.retry_button).performClick()
        // Once the layout loads, the first field button must be Marital status.
        assertEquals("Marital status", screen.await { details.requireViewById<ViewGroup>(R.id.fields).getChildAt(0) as Button? }.text)

        details.requireViewById<View>(R.id.location_field).performClick()
        val asked = shadowOf(activity).nextStartedActivity
        val ask = Robolectric.buildActivity(AskLocationActivity::class.java, Intent(asked)).setup().get()
        // AskLocationActivity is built from the intent the location field started, then driven
        // through state, district and continue.
        listOf("Select State", "Telangana", "Select District", "Warangal", app.getString(R.string.let_s_find_your_life_partner)).forEach(screen::click)
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        // The two activities were built separately, so the result is handed back by hand.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, shadowOf(ask).resultIntent)
        assertEquals("Warangal, Telangana", details.requireViewById<Button>(R.id.location_field).text)
        // Profile 7 on the server still reads Hanamkonda, so the picked location is only shown,
        // not saved.
        assertEquals("Hanamkonda", server.profiles.getValue(7)["location"].asString)
    }

    @Test
    fun aRefusedSubmitShowsTheErrorAndStaysOnTheStep() {
        val (activity, steps) = continueFromTheRelationStep()
        // Continuing with no location picked is refused: the generic error toast appears and the
        // activity stays open.
        screen.await { steps.fragments.singleOrNull() as? LocationSelectionFragment }.requireView().requireViewById<View>(R.id.continue_button).performClick()
        assertEquals(app.getString(R.string.error_generic), screen.await { ShadowToast.getTextOfLatestToast() })
        assertFalse(activity.isFinishing)
        // User 1007 still has exactly one profile on the server after the refused submit.
        assertEquals(1, server.profiles.values.count { it["user_id"].asString == "1007" })
    }
}
