/*
 * Builds, when invoked, the log line naming the key the key listener received.
 */
package app.inapp.view

import android.view.KeyEvent

class KeyEventLog(
    val keyCode: Int,
    val event: KeyEvent,
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() : key code: $keyCode, event: $event"
    }
}
