/*
 * Stand-in for the obfuscated library class A0.c_2, a Compose view's input-mode manager: its b state
 * hands a mode on to the real InputModeManagerImpl, which is internal to compose-ui.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.InputModeManagerImpl

class c_2(manager: InputModeManager) {
    @JvmField
    val b = State(manager)

    class State(private val manager: InputModeManager) {
        fun setValue(mode: a_2) {
            (manager as InputModeManagerImpl).inputMode = InputMode(mode.value)
        }
    }
}
