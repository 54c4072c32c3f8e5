/*
 * Clicks menus from outside libraries through the app's listener classes. These are the in-app
 * SDK's debugger and a c_2 player control with an n_2 player. The debugger tests click a menu row
 * by index, then check the toast and the visibility that the debugger's s publishes. The player
 * tests check what player.w() reports after each listener runs, and which menu control.shown
 * holds.
 */
package app.ui.clicks

import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.n_2
import androidx.media3.common.s_2
import androidx.media3.ui.c_2
import com.moengage.sdk.debugger.MoEDebuggerActivity
import inappmodel.InAppMessageVisibilityType
import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import sdkstate.InAppState
import testing.await

/** Rows and menus of outside libraries, built here as the library builds them, clicked through the app's listeners. */
@RunWith(RobolectricTestRunner::class)
class OutsideClicksTest {

    // The in-app SDK's debugger

    private fun debuggerMenu(item: Int): MoEDebuggerActivity {
        // Clicks the row at index item of the first layout in the content view; index 0 and index
        // 1 are the two rows the tests below use.
        val debugger = Robolectric.buildActivity(MoEDebuggerActivity::class.java).setup().get()
        (debugger.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(item).performClick()
        return debugger
    }

    @Test
    fun theDebuggerStartsByItsClassAndTheAppsScreensInflateThroughTheViewPump() {
        val app = RuntimeEnvironment.getApplication()
        val debugger = Intent(app, MoEDebuggerActivity::class.java)
        // The intent resolves to the debugger class itself, so the manifest declares that
        // activity.
        assertEquals(MoEDebuggerActivity::class.java.name, app.packageManager.resolveActivity(debugger, 0)!!.activityInfo.name)
        val inflated = mutableListOf<String>()
        // The interceptor records the name of each inflated view, so setting up the verification
        // screen afterward shows that its layout goes through ViewPump.
        ViewPump.init(ViewPump.builder().addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request()).also { inflated += it.name }
        }).build())
        Robolectric.buildActivity(MatrimonyVerificationActivity::class.java).setup()
        assertTrue(inflated.toString(), inflated.containsAll(listOf("LinearLayout", "ViewStub")))
    }

    @Test
    fun showInAppLetsInAppMessagesShowAgain() {
        val debugger = debuggerMenu(0)
        assertEquals("In-app messages will show", ShadowToast.getTextOfLatestToast())
        // The toast appears at once, but the visibility change happens on another thread, hence
        // await.
        await { debugger.s.visibility.value == InAppMessageVisibilityType.ENABLED }
    }

    @Test
    fun deleteInAppDisablesInAppMessages() {
        val debugger = debuggerMenu(1)
        assertEquals("In-app messages deleted", ShadowToast.getTextOfLatestToast())
        await { debugger.s.visibility.value == InAppMessageVisibilityType.DISABLED }
        assertEquals(InAppState(-1L, 3, false), debugger.s.state.value)
    }

    // The player's settings

    private val audio = s_2(1)

    /**
     * Attaches a new c_2 as the content of a started activity and gives it a player built from the
     * given commands; control() passes none.
     */
    private fun control(vararg commands: Int): c_2 {
        val control = c_2(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        (control.context as AppCompatActivity).setContentView(control)
        control.D0 = n_2(commands.toSet(), n_2.Parameters(emptyMap(), setOf(1), false))
        return control
    }

    @Test
    fun trackRowsSetTheAudioTrackThenAutoThenTextOff() {
        val control = control(29)
        val player = control.D0!!
        val row = c_2.k_2(control)
        // Picking index 2 of the audio group puts audio and [2] in overrides[1], leaves 1 out of
        // disabledTypes and shows the label on the row.
        ChipClickListener(row, player, audio, c_2.j(c_2.j.Group(audio), 2, "Telugu"), 0).onClick(control)
        assertSame(audio, player.w().overrides[1]!!.a)
        assertEquals(listOf(2), player.w().overrides[1]!!.b)
        assertFalse(1 in player.w().disabledTypes)
        assertEquals("Telugu", row.picked)

        // Removes the override for 1, and the menu entry for 1 then reads Auto.
        MultiActionClickListener(c_2.a_2(control), 0).onClick(control)
        assertNull(player.w().overrides[1])
        assertEquals("Auto", control.g.e[1])

        DebugClickListener(c_2.i_2(control), 0).onClick(control)
        assertTrue(player.w().textOff)
    }

    @Test
    fun aPlayerWithoutTrackSelectionKeepsItsParameters() {
        val control = control()
        val before = control.D0!!.w()
        ChipClickListener(c_2.k_2(control), control.D0!!, audio, c_2.j(c_2.j.Group(audio), 0, "Hindi"), 0).onClick(control)
        DebugClickListener(c_2.i_2(control), 0).onClick(control)
        // With no commands, the object w() returns is still the same instance after both clicks.
        assertSame(before, control.D0!!.w())
    }

    @Test
    fun settingsRowsOpenTheirMenus() {
        val control = control(29)
        // Each click replaces what control.shown holds; for row 2 the check is instead that l is
        // not showing.
        CloseClickListener(control, 0).onClick(control)
        assertSame(control.g, control.shown)
        ChoiceClickListener(c_2.f_2(control, 0), 0).onClick(control)
        assertSame(control.h, control.shown)
        ChoiceClickListener(c_2.f_2(control, 1), 0).onClick(control)
        assertSame(control.j, control.shown)
        ChoiceClickListener(c_2.f_2(control, 2), 0).onClick(control)
        assertFalse(control.l.isShowing)
    }
}
