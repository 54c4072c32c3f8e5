/*
 * The views of the error-state layout (layout_error_state): the message and the retry button.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat.requireViewById
import lokal.feature.matrimony.R
import lokal.libraries.design.views.LokalMaterialButton

class LayoutErrorStateBinding(
    @JvmField val rootLayout: View,
    @JvmField val errorStateView: TextView,
    @JvmField val retryButton: LokalMaterialButton
) {

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutErrorStateBinding(
            view, requireViewById(view, R.id.error_state_view), requireViewById(view, R.id.retry_button)
        )
    }
}
