/*
 * Stand-in for an obfuscated Compose material3 name: a is the real Text call in its compiled form (the arguments,
 * a real Composer or a Y.j, $changed words, and the $default mask: bit n leaves argument n at Text's default).
 */
package V

import W0.z_2
import Y.j
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import c1.h_2

object H1_2 {
    @JvmStatic
    fun a(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: z_2?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: h_2?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Any, changed: Int, changed1: Int, defaults: Int
    ) {
        fun given(argument: Int) = defaults and (1 shl argument) == 0
        fun size(argument: Int, bits: Long) = if (given(argument)) Float.fromBits(bits.toInt()).sp else TextUnit.Unspecified
        val content: @Composable () -> Unit = {
            Text(
                text, modifier ?: Modifier, if (given(2)) Color(color.toULong()) else Color.Unspecified, size(3, fontSize),
                fontStyle, fontWeight?.weight, fontFamily, size(7, letterSpacing), textDecoration, textAlign?.align,
                size(10, lineHeight),
                when { !given(11) || overflow == 1 -> TextOverflow.Clip; overflow == 2 -> TextOverflow.Ellipsis; else -> TextOverflow.Visible },
                !given(12) || softWrap, if (given(13)) maxLines else Int.MAX_VALUE, if (given(14)) minLines else 1, onTextLayout,
                style?.takeIf { given(16) } ?: LocalTextStyle.current
            )
        }
        // The changed and changed1 words are ignored in this stub, and the content always runs
        // with a changed word of 0, unlike the compiled Text, which takes the caller's changed
        // words to decide whether it may skip.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(if (composer is j) composer.composer else composer as Composer, 0)
    }
}
