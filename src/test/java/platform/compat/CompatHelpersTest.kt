/*
 * Checks under Robolectric that each small compat helper has the effect its test expects on a real
 * platform object: render node position, offset and transform setters, WindowInsets builder
 * setters, string and size arithmetic, a comparator adapter, a bundle saver over a saveable state
 * registry, and two lookups under fixed keys. Each test builds the platform object, passes it
 * through the helpers and reads the result back from that object. A helper's effect is therefore
 * judged only by what the platform reports, never by the helper's own state.
 */
package platform.compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Insets
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import androidx.compose.runtime.saveable.SaveableStateRegistry
import h0.i_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CompatHelpersTest {

    /**
     * Robolectric's application, used as the Context for the notification manager and for the View
     * whose autofill id keys the translation response.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun renderNodeHelpersSetWhatTheNodeReports() {
        val node = ComposeRenderNodeFactory.createComposeNode()
        // setPositionRect takes left, top, right and bottom: with 10, 20, 50, 80 the node reports
        // width 50 − 10 = 40 and height 80 − 20 = 60.
        TappableInsetsHelper.setPositionRect(node, 10, 20, 50, 80)
        assertEquals(listOf(10, 20, 40, 60), listOf(node.left, node.top, node.width, node.height))
        // A vertical offset of 5 moves both edges, top 20 → 25 and bottom 80 → 85, so the height
        // stays 60.
        OffsetHelper.offsetVertically(node, 5)
        assertEquals(listOf(25, 85), listOf(node.top, node.bottom))
        // setSize puts the node back at the origin, so 7 by 8 gives bounds 0, 0, 7, 8 rather than
        // keeping the left of 10 and top of 25.
        RenderNodeTransformHelper.setSize(node, 7, 8)
        assertEquals(listOf(0, 0, 7, 8), listOf(node.left, node.top, node.right, node.bottom))
        // Several helper classes set the transform properties; the values are read back together
        // below, so each must land on the node unchanged.
        EdgeEffectRenderNodeHelper.setPivotX(node, 3f)
        ImageDrawHelper.setPivotY(node, 4f)
        RenderNodeTransformHelper.setTranslationX(node, 6f)
        ScaleHelper.setScaleX(node, 2f)
        OffscreenLayerHelper.setRotationY(node, 30f)
        ShadowLayerHelper.setRotationZ(node, 45f)
        ShadowLayerHelper.setAlpha(node, 0.5f)
        assertEquals(listOf(3f, 4f, 6f, 2f, 30f, 45f, 0.5f),
            listOf(node.pivotX, node.pivotY, node.translationX, node.scaleX, node.rotationY, node.rotationZ, node.alpha))
        RenderNodeTransformHelper.applyClipToOutline(node, true)
        assertTrue(node.clipToOutline)
    }

    @Test
    fun insetsHelpersSetTheirInsetsAndKeepTheRest() {
        // The system window insets are set before the builder is copied, so the asserts can show
        // that the gesture and tappable setters leave them as they were.
        val window = Insets.of(5, 5, 5, 5)
        val builder = OutlineHelper.newBuilder(WindowInsets.Builder().setSystemWindowInsets(window).build())
        RenderNodeTransformHelper.setGestureInsets(builder, Insets.of(1, 0, 1, 0))
        ShadowLayerHelper.setMandatoryGestureInsets(builder, Insets.of(0, 0, 0, 2))
        TappableInsetsHelper.setTappableInsets(builder, Insets.of(0, 3, 0, 0))
        val insets = builder.build()
        assertEquals(window, insets.systemWindowInsets)
        assertEquals(Insets.of(1, 0, 1, 0), insets.systemGestureInsets)
        assertEquals(Insets.of(0, 0, 0, 2), insets.mandatorySystemGestureInsets)
        assertEquals(Insets.of(0, 3, 0, 0), insets.tappableElementInsets)
    }

    @Test
    fun stringMathAndVarintSize() {
        // Only results are fixed here: mulAdd of 7, 2, 3, 1 must give 10, and appendAndGet must
        // both return the text and leave it in the builder it was given.
        assertEquals(10, StringMathHelper.mulAdd(7, 2, 3, 1))
        assertEquals("abc", StringMathHelper.concatWithChar("a", "b", 'c'))
        val builder = StringBuilder("x")
        assertEquals("xtrue!", StringMathHelper.appendAndGet(builder, true, '!'))
        assertEquals("xtrue!", builder.toString())
        assertEquals("a1b2c", StringMathHelper.buildString("a", 1, "b", 2, "c").toString())
        // The size helper must give 8 for these inputs and 5 for a first argument of −1 with
        // zeros.
        assertEquals(8, CallbackSizeHelper.computeSize(300, 1, 2, 3))
        assertEquals(5, CallbackSizeHelper.computeSize(-1, 0, 0, 0))
    }

    @Test
    fun comparatorAdapterSortsByTheSignOfTheFunction() {
        val descending = object : CompareFunction {
            // Returning second − first as a Long sorts descending: for 2 and 3 the result is 1,
            // which is positive, so 2 goes after 3. The adapter must use the sign of a result that
            // is not an Int.
            override fun invoke(first: Any?, second: Any?): Any = (second as Int).toLong() - first as Int
        }
        assertEquals(listOf(3, 2, 1), listOf(2, 3, 1).sortedWith(ComparatorAdapter(descending)))
    }

    @Test
    fun parcelableMapBundlerPutsEachSavedListIntoTheBundle() {
        val restored = Bundle()
        val saved = Bundle()
        // The registry starts with a restored value under one key and gets a provider under
        // another, so the saved bundle must hold both restored and freshly provided values.
        val registry = SaveableStateRegistry(mapOf("restored" to listOf<Any?>(restored))) { true }
        registry.registerProvider("saved") { saved }
        // saveState must put each key's list into the bundle as a parcelable ArrayList.
        val bundle = ParcelableMapBundler(i_2(registry)).saveState()
        assertEquals(arrayListOf(restored), bundle.getParcelableArrayList<Bundle>("restored"))
        assertEquals(arrayListOf(saved), bundle.getParcelableArrayList<Bundle>("saved"))
    }

    @Test
    fun fallbackChannelAndTranslatedTextAreReadUnderTheirFixedKeys() {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // No channel exists yet, so the lookup gives null; after a channel is created under the
        // fixed id, the same lookup returns it.
        assertNull(NotificationChannelHelper.getFallbackChannel(manager))
        manager.createNotificationChannel(NotificationChannel("fcm_fallback_notification_channel", "Fallback", NotificationManager.IMPORTANCE_DEFAULT))
        assertEquals("Fallback", NotificationChannelHelper.getFallbackChannel(manager).name)
        val text = TranslationResponseValue.Builder(TranslationResponseValue.STATUS_SUCCESS).setText("namaste").build()
        // The translated text is stored under the "android:text" key, the key the helper must
        // read.
        val response = ViewTranslationResponse.Builder(View(context).autofillId).setValue("android:text", text).build()
        assertEquals("namaste", TranslationJobHelper.getTranslatedText(response).text)
    }
}
