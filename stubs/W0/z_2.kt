/*
 * Stand-in for an obfuscated Compose text internal, a font weight (FontWeight): h is the heavier of the two
 * weights that callers name, f the regular one.
 */
package W0

import androidx.compose.ui.text.font.FontWeight

class z_2(val weight: FontWeight) {
    companion object {
        @JvmField
        val h = z_2(FontWeight.Bold)

        @JvmField
        val f = z_2(FontWeight.Normal)
    }
}
