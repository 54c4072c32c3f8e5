/*
 * Robolectric tests of the view engine helpers. They cover margins and view sizes as truncated
 * percentages of the campaign container, border radius and stroke scaled by density, font color
 * state lists for the focused and default states, and layout gravity for each in-app position.
 */
package app.inapp.view

import android.R.attr.state_focused
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import coremodel.CampaignDimensions
import enums.ViewAlignment
import model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payload.BorderPayload
import payload.ColorValue
import payload.MarginConfig
import payload.MarginValue
import position.InAppPosition
import style.FocusStyle
import style.FocusedFontStyle
import style.FontStyle
import style.InAppStyle
import style.TextStyle

@RunWith(RobolectricTestRunner::class)
class ViewEngineUtilsTest {

    private val sdkInstance = SdkInstance()
    private val red = ColorValue(255, 0, 0, 0.5f)
    private val blue = ColorValue(0, 0, 255, 1.0f)

    @Test
    fun marginsAndDimensionsArePercentagesOfTheContainerTruncated() {
        // The first two percentages apply to the width of 1080 and the last two to the height of
        // 1000, with fractions dropped: 5% of 1080 is 54, 3.33% of 1000 is 33.3 and gives 33, and
        // 1.99% of 1000 is 19.9 and gives 19.
        assertEquals(
            MarginValue(54, 0, 33, 19),
            transformMargin(sdkInstance, CampaignDimensions(1080, 1000), MarginConfig(5.0, 0.0, 3.33, 1.99)),
        )
        // The width comes from the style's size (80% of 1000 = 800) and the height from its height
        // (33.3% of 1000 = 333.0, truncated to 333).
        assertEquals(
            CampaignDimensions(800, 333),
            resolveViewDimension(CampaignDimensions(1000, 1000), InAppStyle(33.3, 80.0, ViewAlignment.NONE)),
        )
        // A height equal to WRAP_CONTENT passes through unscaled, while the width is still
        // computed: 50% of 1000 = 500.
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        assertEquals(
            CampaignDimensions(500, wrap),
            resolveViewDimension(CampaignDimensions(1000, 1000), InAppStyle(wrap.toDouble(), 50.0, ViewAlignment.NONE)),
        )
    }

    @Test
    fun bordersScaleByDensityAndStrokeOnlyWithAColor() {
        val drawable = GradientDrawable()
        // At density 1.5, the radius of 8.0 becomes 12.0 and the width of 1.5 becomes 2.25, which
        // gives a stroke of 2. A color alpha of 0.5 comes out as 128.
        applyBorder(BorderPayload(red, 8.0, 1.5), drawable, 1.5f)
        assertEquals(12.0f, drawable.cornerRadius)
        assertEquals(2, shadowOf(drawable).strokeWidth)
        assertEquals(Color.argb(128, 255, 0, 0), shadowOf(drawable).strokeColor)
        assertEquals(Color.argb(128, 255, 0, 0), red.toArgb())

        val plain = GradientDrawable()
        // Without a border color no stroke is drawn, even with a width of 2.0, and a radius of 0
        // stays 0.
        applyBorder(BorderPayload(null, 0.0, 2.0), plain, 2.0f)
        assertEquals(0.0f, plain.cornerRadius)
        assertEquals(0, shadowOf(plain).strokeWidth)
    }

    @Test
    fun fontColorsPairFocusedAndDefaultStates() {
        fun style(focus: FocusStyle?, color: ColorValue? = blue) = TextStyle(0.0, 0.0, ViewAlignment.NONE, FontStyle(14.0, color), focus)

        // With a focused font color, the focused state gets red and the default state gets the
        // font's blue.
        val focused = getFontColorStateList(sdkInstance, style(FocusStyle(FocusedFontStyle(16.0, red))))
        assertEquals(red.toArgb(), focused.getColorForState(intArrayOf(state_focused), 0))
        assertEquals(blue.toArgb(), focused.getColorForState(intArrayOf(), 0))

        // Without a focus style, both states use the font color.
        val plain = getFontColorStateList(sdkInstance, style(null))
        assertEquals(blue.toArgb(), plain.getColorForState(intArrayOf(state_focused), 0))
        assertEquals(blue.toArgb(), plain.defaultColor)

        // The font has no color here, yet the focused state still takes the focused style's blue.
        val focusOnly = getFontColorStateList(sdkInstance, style(FocusStyle(FocusedFontStyle(16.0, blue)), null))
        assertEquals(blue.toArgb(), focusOnly.getColorForState(intArrayOf(state_focused), 0))
    }

    @Test
    fun layoutGravityFollowsTheFourSupportedPositionsAndRejectsOthers() {
        // Only these four positions map to a gravity. The test expects TOP_LEFT to throw
        // CouldNotCreateViewException.
        val expected = mapOf(
            InAppPosition.BOTTOM to (Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
            InAppPosition.TOP to (Gravity.TOP or Gravity.CENTER_HORIZONTAL),
            InAppPosition.BOTTOM_LEFT to (Gravity.BOTTOM or Gravity.START),
            InAppPosition.BOTTOM_RIGHT to (Gravity.BOTTOM or Gravity.END),
        )
        for ((position, gravity) in expected) {
            val params = FrameLayout.LayoutParams(10, 10)
            setLayoutGravity(sdkInstance, params, position)
            assertEquals(gravity, params.gravity)
        }
        assertThrows(CouldNotCreateViewException::class.java) {
            setLayoutGravity(sdkInstance, FrameLayout.LayoutParams(10, 10), InAppPosition.TOP_LEFT)
        }
    }
}
