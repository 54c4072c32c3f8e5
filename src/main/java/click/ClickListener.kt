/*
 * Hands a button's click to its screen's onClick, which tells the buttons apart by id.
 */
package click

import android.view.View

class ClickListener(private val screen: View.OnClickListener) : View.OnClickListener {

    override fun onClick(v: View) = screen.onClick(v)
}
