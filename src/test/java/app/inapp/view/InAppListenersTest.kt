/*
 * Robolectric tests of the key listener that setKeyListener installs and of InAppInsetsListener. A
 * back key-down on a shown view is consumed: the view gets its exit animation, it is removed from
 * its parent, and the campaign is dropped from the view manager's shown nudges. Other keys, a back
 * key-up and a container style that is not a ContainerStyle are not consumed, and the view stays
 * attached. The insets test traces how the two spacing values become container margins for
 * different left and right system-bar insets.
 */
package app.inapp.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import enums.ViewAlignment
import inappcore.ActivityTracker
import inappcore.InAppModuleFactory
import inappmodel.Spacing
import inappstyle.Animation
import inappstyle.ContainerStyle
import meta.InAppConfigMeta
import model.InstanceMeta
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payload.ContainerPayload
import payload.InAppPayload
import position.InAppPosition
import style.InAppStyle

@RunWith(RobolectricTestRunner::class)
class InAppListenersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same instance goes to setKeyListener and to InAppModuleFactory. The removal check relies
     * on both reaching one view manager.
     */
    private val sdkInstance = SdkInstance(instanceMeta = InstanceMeta("listeners"))

    private fun payload(style: InAppStyle) = InAppPayload(
        "c1", "Offer", "POP_UP", InAppPosition.BOTTOM, null, "GENERAL", setOf("portrait"), ContainerPayload(style),
    )

    private fun shownView(payload: InAppPayload): Pair<FrameLayout, View> {
        val parent = FrameLayout(context)
        val inAppView = View(context)
        parent.addView(inAppView)
        setKeyListener(context, inAppView, inAppView, sdkInstance, payload)
        return parent to inAppView
    }

    @Test
    fun backKeyDownAnimatesRemovesViewAndResetsCampaignState() {
        val style = ContainerStyle(100.0, 100.0, ViewAlignment.NONE, Animation(android.R.anim.fade_out))
        val (parent, inAppView) = shownView(payload(style))
        val viewManager = InAppModuleFactory.getInAppInstance(sdkInstance).viewManager
        // Records c1 as shown on the current screen first, so the last assertion can observe that
        // the back key removed it.
        viewManager.showNudge(context, InAppConfigMeta("c1"), ActivityTracker.screenName())

        assertTrue(inAppView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

        // The animation is set, and the parent checks that follow run without advancing the
        // looper, so the view is detached at once.
        assertNotNull(inAppView.animation)
        assertNull(inAppView.parent)
        assertEquals(0, parent.childCount)
        assertFalse(viewManager.shownNudges.getValue(ActivityTracker.screenName()).contains("c1"))
    }

    @Test
    fun otherKeysAndFailuresLeaveTheViewAndAreNotConsumed() {
        val (parent, inAppView) = shownView(payload(ContainerStyle(100.0, 100.0, ViewAlignment.NONE, Animation(-1))))
        assertFalse(inAppView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        // Only key-down is handled. A back key-up passes through unconsumed.
        assertFalse(inAppView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertSame(parent, inAppView.parent)

        // A primary container whose style is no ContainerStyle fails the cast: logged, not consumed.
        val (other, failing) = shownView(payload(InAppStyle(100.0, 100.0, ViewAlignment.NONE)))
        assertFalse(failing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertSame(other, failing.parent)
    }

    @Test
    fun insetsPutSideSpacingOnTheInsetSideRightFirstAndVerticalSpacingOnTop() {
        val container = RelativeLayout(context).apply { layoutParams = FrameLayout.LayoutParams(100, 100) }
        // Spacing(16, 24): the assertions show that 16 becomes the side margin and 24 the top
        // margin.
        val engine = InAppViewEngine(sdkInstance, payload(InAppStyle(100.0, 100.0, ViewAlignment.NONE)), container, Spacing(16, 24))
        ViewCompat.setOnApplyWindowInsetsListener(container, InAppInsetsListener(engine, container, sdkInstance))

        fun marginsFor(left: Int, right: Int): List<Int> {
            val insets = WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(left, 50, right, 0)).build()
            ViewCompat.dispatchApplyWindowInsets(container, insets)
            // Each dispatch rewrites the container's existing FrameLayout params, so no margin
            // carries over from the previous call. For example, the third case clears the left
            // margin that the second one set.
            val lp = container.layoutParams as FrameLayout.LayoutParams
            return listOf(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
        }

        // With both sides inset (30 and 40), the 16 goes to the right only. With only the left
        // inset, it goes left. The top margin is 24 each time, even though the top inset is 50,
        // and the bottom margin stays 0.
        assertEquals(listOf(0, 24, 16, 0), marginsFor(left = 30, right = 40))
        assertEquals(listOf(16, 24, 0, 0), marginsFor(left = 30, right = 0))
        assertEquals(listOf(0, 24, 0, 0), marginsFor(left = 0, right = 0))
    }
}
