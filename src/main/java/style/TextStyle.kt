/*
 * The style of a text widget such as a button: its font, and the font it takes when focused, if any.
 * Font sizes are in sp; a default font with no color leaves the text's color as it is.
 */
package style

import enums.ViewAlignment
import payload.ColorValue

class TextStyle(
    height: Double,
    size: Double,
    alignment: ViewAlignment,
    val textStyle: FontStyle,
    val focusStyle: FocusStyle?,
) : InAppStyle(height, size, alignment)

class FontStyle(val size: Double, val color: ColorValue?)

class FocusStyle(val textStyle: FocusedFontStyle?)

class FocusedFontStyle(val size: Double, val color: ColorValue)
