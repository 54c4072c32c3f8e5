/*
 * Stand-in for an obfuscated Compose text internal, a text alignment (TextAlign) made from its number:
 * 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end.
 */
package c1

import androidx.compose.ui.text.style.TextAlign

class h_2(value: Int) {
    val align = with(TextAlign) { listOf(Left, Right, Center, Justify, Start, End) }[value - 1]
}
