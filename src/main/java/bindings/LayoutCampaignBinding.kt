/*
 * The views of the campaign offer layout (layout_campaign): its back and buy buttons.
 */
package bindings

import android.view.View
import androidx.core.view.ViewCompat.requireViewById
import lokal.feature.matrimony.R

class LayoutCampaignBinding(val rootLayout: View, val backButton: View, val buyButton: View) {

    companion object {
        @JvmStatic
        fun bind(view: View) =
            LayoutCampaignBinding(view, requireViewById(view, R.id.back_button), requireViewById(view, R.id.buy_button))
    }
}
