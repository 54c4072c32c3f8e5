/*
 * Stand-in for an obfuscated Compose text name: a text alignment given by its number (1 left, 2 right, 3 center,
 * 4 justify, 5 start, 6 end), as the real TextAlign that it holds.
 */
package c1

import androidx.compose.ui.text.style.TextAlign

class h_2(value: Int) {
    val align: TextAlign = TextAlign.values().getOrElse(value - 1) { TextAlign.Unspecified }
}
