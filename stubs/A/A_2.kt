/*
 * Stand-in for an obfuscated Compose unit internal: v(n) is the text size n.sp, packed in a long as
 * compiled Compose code passes a TextUnit (the unit in the high word, 1 for sp, and the value's float
 * bits in the low word). textUnit(packed) unpacks it; 0 is no size.
 */
package A

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object A_2 {
    @JvmStatic
    fun v(value: Int): Long = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun textUnit(packed: Long): TextUnit = if (packed ushr 32 == 1L) Float.fromBits(packed.toInt()).sp else TextUnit.Unspecified
}
