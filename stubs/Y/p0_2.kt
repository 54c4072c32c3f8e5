/*
 * Stand-in for an obfuscated Compose runtime name: an int state holder. It is the real MutableIntState that it
 * wraps; d() reads its value.
 */
package Y

import androidx.compose.runtime.MutableIntState

class p0_2(state: MutableIntState) : MutableIntState by state {
    fun d(): Int = intValue
}
