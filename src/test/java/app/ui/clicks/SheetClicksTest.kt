/*
 * Robolectric tests that show each bottom sheet on a bare AppCompatActivity, click one of its
 * buttons, and then check three things: the callback that ran, the event that was logged, and
 * whether the sheet was dismissed. Every test goes through open, which shows the sheet and drains
 * the main looper so the view exists before any click. After the click, gone reads isAdded to
 * decide whether the sheet was dismissed.
 */
package app.ui.clicks

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import dialogs.CancelableBottomSheet
import dialogs.RetryableBottomSheet
import errorsheet.LoadErrorBottomSheet
import get.lokal.warangalmatrimony.R
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import selection.RadioSelectionSheet
import tracking.ScreenTracker

@RunWith(RobolectricTestRunner::class)
class SheetClicksTest {

    /**
     * setup takes the activity to resumed, so its fragment manager can host sheets. JUnit makes a
     * new test instance for each method, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <S : DialogFragment> open(sheet: S): S {
        sheet.show(activity.supportFragmentManager, null)
        // show commits its fragment transaction asynchronously. Idling the main looper runs that
        // transaction, so the sheet's view is created before the caller looks up buttons.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    /**
     * A dismissed DialogFragment is removed from its manager, so isAdded turns false once the
     * dismissal has been processed.
     */
    private fun gone(sheet: DialogFragment) = !sheet.isAdded

    @Test
    fun tryAgainRunsTheActionWithTheStateAndCloses() {
        val states = mutableListOf<Int>()
        // The bundled state is 2, so states ending as exactly [2] shows the action received the
        // argument and ran once.
        val sheet = open(RetryableBottomSheet().apply { arguments = bundleOf("state" to 2); onAction = { states += it } })
        click(sheet, R.id.action_button)
        assertEquals(listOf(2), states)
        assertTrue(logged("tap_try_again"))
        assertTrue(gone(sheet))
    }

    @Test
    fun closeLeavesTheRetryableSheet() {
        // The action throws if it is called, so the test fails if close triggers it.
        val sheet = open(RetryableBottomSheet().apply { onAction = { throw AssertionError("no action on close") } })
        click(sheet, R.id.close_button)
        assertTrue(logged("tap_close"))
        assertTrue(gone(sheet))
    }

    @Test
    fun cancelAndCloseRunTheCancelCallback() {
        var cancelled = 0
        // Each button gets a fresh sheet. The counter reaching 2 shows that each button called
        // cancelCallback exactly once.
        for (button in listOf(R.id.cancel_button, R.id.close_button)) {
            val sheet = open(CancelableBottomSheet().apply { cancelCallback = { cancelled++ } })
            click(sheet, button)
            assertTrue(gone(sheet))
        }
        assertEquals(2, cancelled)
        assertTrue(logged("tap_cancel"))
        assertTrue(logged("tap_close"))
    }

    @Test
    fun retryRepeatsTheLastLoad() {
        var loads = 0
        val sheet = open(LoadErrorBottomSheet().apply { tracker = ScreenTracker("feed") })
        // The count is 1 after fetch runs the load and 2 after retry repeats it, so the assertion
        // below rules out both a skipped and a doubled reload.
        sheet.viewModel.fetch { loads++ }
        click(sheet, R.id.retry_button)
        assertEquals(2, loads)
        assertTrue(logged("tap_retry"))
        // Unlike the other sheets, retry keeps this sheet open; only close dismisses it.
        assertFalse(gone(sheet))
        click(sheet, R.id.close_button)
        assertTrue(gone(sheet))
    }

    @Test
    fun confirmingARadioChoiceWithoutTheFormSaysSoAndCloses() {
        val options = arrayListOf(SelectionOption(1, "Single"), SelectionOption(2, "Divorced"))
        val sheet = open(RadioSelectionSheet().apply { arguments = bundleOf("options" to options, "field_key" to "marital_status") })
        // The button is looked up by view id 2, the same number as the second option's id.
        sheet.requireView().requireViewById<android.widget.RadioButton>(2).performClick()
        click(sheet, R.id.confirm_button)
        // The sheet was shown without a form behind it, so confirming shows this toast instead of
        // saving the choice, and still dismisses.
        assertEquals("ViewModel not initialized", ShadowToast.getTextOfLatestToast())
        assertTrue(gone(sheet))
    }
}
