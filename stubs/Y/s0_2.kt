/*
 * Stand-in for an obfuscated Compose runtime name: a state holder, the real MutableState that it wraps.
 */
package Y

import androidx.compose.runtime.MutableState

class s0_2<T>(state: MutableState<T>) : MutableState<T> by state
