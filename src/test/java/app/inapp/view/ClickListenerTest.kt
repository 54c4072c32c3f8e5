/*
 * Robolectric tests of ClickListener. The first test runs a list of actions against the activity
 * that ActivityTracker sees: two navigations start activities with their URIs, and a content
 * action puts its text on the clipboard. Once that activity is paused, a navigation starts nothing
 * and only logs "no current activity" under the tag "Matrimony". The second test taps a course
 * chip twice, letting the main looper run after each tap, and expects exactly one
 * CourseSelectionSheet in the form's child fragments, with the field and qualification id as its
 * arguments.
 */
package app.inapp.view

import actions.ContentAction
import actions.NavigationAction
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import enums.ViewAlignment
import formfields.ChipData
import inappcore.ActivityTracker
import inappmodel.Spacing
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import payload.ContainerPayload
import payload.InAppPayload
import position.InAppPosition
import qualification.CourseSelectionSheet
import qualification.QualificationFormFragment
import style.InAppStyle

@RunWith(RobolectricTestRunner::class)
class ClickListenerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a minimal engine for the listener: a default SdkInstance, a bottom pop-up payload
     * with a full-size container style, a bare View and zero spacing.
     */
    private fun engine() = InAppViewEngine(
        SdkInstance(),
        InAppPayload("c1", "Offer", "POP_UP", InAppPosition.BOTTOM, null, "GENERAL", emptySet(),
            ContainerPayload(InAppStyle(100.0, 100.0, ViewAlignment.NONE))),
        View(context),
        Spacing(0, 0),
    )

    @Test
    fun actionsRunInOrderOnTheCurrentActivityOrOnlyLogWithoutOne() {
        // The tracker is registered before buildActivity, so it receives the activity's lifecycle
        // callbacks from setup onward.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val actions = listOf(NavigationAction("app://first"), ContentAction("typed"), NavigationAction("app://second"))

        ClickListener(0, engine(), actions).onClick(null)

        // nextStartedActivity hands back the most recent start first
        assertEquals(Uri.parse("app://second"), shadowOf(activity).nextStartedActivity.data)
        assertEquals(Uri.parse("app://first"), shadowOf(activity).nextStartedActivity.data)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("typed", clipboard.primaryClip!!.getItemAt(0).text)

        // After the pause the test expects no current activity. The third navigation must start
        // nothing, and only its log line counts.
        controller.pause()
        ShadowLog.clear()
        ClickListener(0, engine(), listOf(NavigationAction("app://third"))).onClick(null)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("Matrimony").any { "no current activity" in it.msg })
    }

    @Test
    fun courseChipOpensTheSelectionSheetOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val form = QualificationFormFragment().apply { qualificationId = "q7" }
        activity.supportFragmentManager.beginTransaction().add(form, "form").commitNow()
        val field = SelectionFormField(listOf("B.Tech", "MBA"))
        val listener = ClickListener(1, form, ChipData(field))

        listener.onClick(null)
        // Idling runs the work posted by the first tap, so the sheet already exists when the
        // second tap comes. The count at the end then shows that the second tap did not add
        // another sheet.
        shadowOf(Looper.getMainLooper()).idle()
        listener.onClick(null)
        shadowOf(Looper.getMainLooper()).idle()

        val sheets = form.childFragmentManager.fragments.filterIsInstance<CourseSelectionSheet>()
        assertEquals(1, sheets.size)
        assertTrue(sheets[0].isVisible)
        // The chip's field reaches the sheet as a Serializable under "form_field" and is compared
        // by equality.
        assertEquals(field, sheets[0].requireArguments().getSerializable("form_field"))
        assertEquals("q7", sheets[0].requireArguments().getString("qualification_id"))
    }
}
