/*
 * Tests the location picker screen on its own: a state field, a district field that appears once a
 * state is chosen, bottom sheets listing each, and a continue button. The rule signs a user in
 * against a local server. Each test then taps and reads semantics text through ComposeScreen.
 */
package profile.creation.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.font.FontWeight
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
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
import testing.SignedInServer

@RunWith(RobolectricTestRunner::class)
class AskLocationScreenTest {

    @get:Rule
    val stand = SignedInServer()
    private val screen = ComposeScreen()
    private var continued = false
    /**
     * The continue button's label, read from resources so the test follows the string's value.
     */
    private val partner = RuntimeEnvironment.getApplication().getString(R.string.let_s_find_your_life_partner)

    @Before
    fun start() {
        val viewModel = AskLocationViewModel()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AskLocationScreen(viewModel, viewModel::viewStates, viewModel::viewDistricts, viewModel::selectState,
                viewModel::selectDistrict) { continued = true }
        }
    }

    @Test
    fun pickingAStateShowsTheDistrictFieldAndADistrictShowsContinueWhichCallsBack() {
        screen.node("Select State")
        assertFalse(screen.shown("Select District"))
        screen.click("Select State")
        screen.click("Telangana")
        screen.click("Select District")
        // Waits until Hanamkonda is listed. The sheet must list only the chosen state's districts,
        // so Guntur stays hidden.
        screen.node("Hanamkonda")
        assertFalse(screen.shown("Guntur"))
        assertFalse(screen.shown(partner))
        screen.click("Warangal")
        screen.click(partner)
        assertTrue(continued)
    }

    @Test
    fun theSheetBoldsTheCurrentChoiceAndClosesOnAPick() {
        screen.click("Select State")
        assertEquals(FontWeight.Normal, screen.weight("Andhra Pradesh"))
        screen.click("Andhra Pradesh")
        // Waits until the sheet has closed and the district field is shown, then reopens the state
        // sheet by tapping the chosen state.
        screen.await { screen.shown("Select District") && !screen.shown("Telangana") }
        screen.click("Andhra Pradesh")
        assertEquals(FontWeight.Bold, screen.weight("Andhra Pradesh"))
        assertEquals(FontWeight.Normal, screen.weight("Telangana"))
    }
}
