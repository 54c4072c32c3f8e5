/*
 * Shows and hides a view from a button: toggle flips the view between shown and gone and marks the button
 * selected while it shows.
 */
package app.ui.clicks

import android.view.View

class ViewToggler(val view: View) {

    companion object {
        @JvmStatic
        fun toggle(toggler: ViewToggler, button: View) {
            val shown = toggler.view.visibility != View.VISIBLE
            toggler.view.visibility = if (shown) View.VISIBLE else View.GONE
            button.isSelected = shown
        }
    }
}
