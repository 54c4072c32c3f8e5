/*
 * Drives Compose-side scroll, touch mode and accessibility listeners, plus a pooling release
 * action, against real Compose views under Robolectric, and checks their visible effect.
 * Visibility errors are suppressed so the tests can reach internal Compose API, such as
 * AndroidComposeView's input mode manager and the accessibility delegate's enabled state. Most
 * tests first call composeRoot, which composes a small Box that counts each global positioning. A
 * test can then compare that count before and after a listener call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package platform.compat

import android.accessibilityservice.AccessibilityServiceInfo
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.customview.poolingcontainer.addPoolingContainerListener
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class ComposeListenersTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val composeView = ComposeView(activity)
    private val parent = FrameLayout(activity).apply { addView(composeView) }
    /**
     * Counts onGloballyPositioned callbacks from the Box composed in composeRoot.
     */
    private var positionings = 0

    private fun composeRoot(): AndroidComposeView {
        composeView.setContent { Box(Modifier.size(10.dp).onGloballyPositioned { positionings++ }) }
        // Setting the parent as the content view attaches the ComposeView. Idling the main looper
        // then lets it compose, measure and lay out, so the AndroidComposeView child exists when
        // it is read below.
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()
        return composeView.getChildAt(0) as AndroidComposeView
    }

    @Test
    fun scrollOfAnAncestorRepositionsTheComposeContentAtOnce() {
        val listener = ComposeScrollListener(composeRoot())
        val before = positionings
        parent.scrollTo(0, 5)
        // The listener is called with no looper idle in between. The single extra positioning must
        // therefore come from the listener itself, not from a later frame.
        listener.onScrollChanged()
        assertEquals(before + 1, positionings)
    }

    @Test
    fun touchModeChangesSetTheComposeInputMode() {
        val view = composeRoot()
        val listener = ComposeTouchModeListener(view)
        // false (not in touch mode) must switch the input mode to Keyboard, and true must switch
        // it back to Touch.
        listener.onTouchModeChanged(false)
        assertEquals(InputMode.Keyboard, view.inputModeManager.inputMode)
        listener.onTouchModeChanged(true)
        assertEquals(InputMode.Touch, view.inputModeManager.inputMode)
    }

    @Test
    fun accessibilityListenersKeepTheDelegateServiceListInStep() {
        // The delegate wraps a fresh AndroidComposeView that is never attached, so only the
        // listener calls below change what it reports.
        val delegate = AndroidComposeViewAccessibilityDelegateCompat(AndroidComposeView(activity, EmptyCoroutineContext))
        val manager = shadowOf(activity.getSystemService(AccessibilityManager::class.java))
        manager.setEnabled(true)
        manager.setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo()))
        // The manager is enabled with one service, yet the delegate reports disabled until a
        // listener runs.
        assertFalse(delegate.isEnabled)
        // The touch exploration listener is passed false, yet the delegate turns enabled, so that
        // listener re-reads the manager. The accessibility state listener below follows its
        // argument instead.
        TouchExplorationListener(delegate).onTouchExplorationStateChanged(false)
        assertTrue(delegate.isEnabled)
        AccessibilityStateListener(delegate).onAccessibilityStateChanged(false)
        assertFalse(delegate.isEnabled)
        AccessibilityStateListener(delegate).onAccessibilityStateChanged(true)
        assertTrue(delegate.isEnabled)
    }

    @Test
    fun releaseFromThePoolDisposesTheComposition() {
        composeRoot()
        // The default strategy also disposes on release from the pool. Replacing it leaves the
        // listener added next as the only thing that disposes on release.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.addPoolingContainerListener(DelegatingAction(CompositionOwner(composeView)))
        assertTrue(composeView.hasComposition)
        composeView.callPoolingContainerOnRelease()
        assertFalse(composeView.hasComposition)
    }
}
