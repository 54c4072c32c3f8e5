/*
 * Queues the text input commands of a view and folds them, once per main-loop turn, into the final
 * input and keyboard state (EventRunnable kind 1) that it applies through its input method.
 */
package textinput

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.tasks.EventRunnable

class TextInputDispatcher(val inputMethod: InputMethod) {

    enum class Command { StartInput, StopInput, ShowKeyboard, HideKeyboard }

    /** The queued commands, in order; content is what they hold. */
    class Commands : ArrayList<Command>() {
        val content: Array<Any?> get() = toArray()
    }

    val commands = Commands()

    /** The fold posted for the queued commands, until it runs. */
    var pendingDispatch: Runnable? = null

    fun send(command: Command) {
        commands.add(command)
        if (pendingDispatch == null) {
            pendingDispatch = EventRunnable(this, 1).also { Handler(Looper.getMainLooper()).post(it) }
        }
    }

    /** The soft keyboard and input connection of the view. */
    open class InputMethod(private val view: View) {
        private val manager get() = view.context.getSystemService(InputMethodManager::class.java)!!

        open fun restartInput() = manager.restartInput(view)

        open fun showSoftInput() {
            manager.showSoftInput(view, 0)
        }

        open fun hideSoftInput() {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
