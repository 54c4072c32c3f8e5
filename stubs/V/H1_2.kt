/*
 * Stand-in for an obfuscated Compose material3 internal: a() is material3's Text in compiled form, taking
 * the caller's Composer, its changed flags and the mask of parameters left at their defaults (bit n for
 * the n-th parameter). Colours come as packed Color values and sizes as packed text units (A.A_2).
 */
package V

import A.A_2
import W0.z_2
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
import c1.h_2

object H1_2 {
    @JvmStatic
    fun a(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: FontStyle?,
        fontWeight: z_2?,
        fontFamily: FontFamily?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: h_2?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        fun given(index: Int) = default and (1 shl index) == 0
        fun unit(index: Int, packed: Long) = if (given(index)) A_2.textUnit(packed) else TextUnit.Unspecified
        val content: @Composable () -> Unit = {
            Text(
                text,
                modifier ?: Modifier,
                if (given(2)) Color(color.toULong()) else Color.Unspecified,
                unit(3, fontSize),
                fontStyle,
                fontWeight?.weight,
                fontFamily,
                unit(7, letterSpacing),
                textDecoration,
                textAlign?.align,
                unit(10, lineHeight),
                if (!given(11)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)[overflow - 1],
                !given(12) || softWrap,
                if (given(13)) maxLines else Int.MAX_VALUE,
                if (given(14)) minLines else 1,
                onTextLayout ?: {},
                style ?: androidx.compose.material3.LocalTextStyle.current,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
