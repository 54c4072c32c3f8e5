/*
 * Shows why a screen has nothing to show, as the message of its error-state view.
 */
package errorstate

import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.R

object ErrorStates {

    enum class Type(val message: Int) {
        NO_CONNECTION(R.string.no_connection_error),
        SLOW_CONNECTION(R.string.slow_connection_error),
        ERROR(R.string.error_generic)
    }

    @JvmStatic
    fun show(errorStateView: TextView, type: Type) {
        errorStateView.setText(type.message)
        errorStateView.visibility = View.VISIBLE
    }
}
