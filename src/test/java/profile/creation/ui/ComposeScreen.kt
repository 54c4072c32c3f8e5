/*
 * Lets Robolectric tests read what Compose shows and act on it, using the merged semantics nodes
 * of every Compose root created while a ComposeScreen exists. resetComposeDispatcher points
 * Compose's shared main dispatcher at the current test's choreographer. Each query runs through
 * await, which idles the main looper, forces pending layout and retries until a result appears or
 * 10 seconds pass.
 */
package profile.creation.ui

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** Compose's one main-thread dispatcher outlives Robolectric's per-test choreographer and dropped queue: it takes this test's. */
fun resetComposeDispatcher() {
    // Main is a coroutine context; its ContinuationInterceptor element is the dispatcher whose
    // private fields are rewritten below.
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
    ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
    // Clearing both scheduling flags lets the dispatcher post again; left true, it would count a
    // callback on the dropped queue as still pending.
    ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
}

/** What the app's compose views show, sheets included: the merged semantics nodes of every attached root. */
class ComposeScreen {
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        resetComposeDispatcher()
        // The callback is one global slot, so each new ComposeScreen replaces the last one's.
        // Roots are never removed, only filtered by attachment.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    /** What find gives once it gives something other than null or false. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun <T> await(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Forcing layout on roots that still need it makes the semantics show changes made
            // during the idle, without waiting for a frame.
            attached().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
            // Null and false both mean not yet. Any other value, Unit included, ends the wait, so
            // await { Unit } runs a single idle and layout pass.
            find()?.takeIf { it != false }?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
    }

    private fun attached() = roots.filter { it.view.isAttachedToWindow }

    fun nodes(): List<SemanticsNode> = attached().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.field() = config.getOrNull(SemanticsProperties.EditableText)?.text

    fun shown(text: String) = nodes().any { text in it.texts() || it.field() == text }

    /** The node that shows the text, a text before a field's value. */
    fun node(text: String) = await { nodes().firstOrNull { text in it.texts() } ?: nodes().firstOrNull { it.field() == text } }

    fun click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        await { Unit }
    }

    fun weight(text: String): FontWeight? {
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's text layouts; single() fails if the node has
        // none or several.
        node(text).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.fontWeight
    }
}
