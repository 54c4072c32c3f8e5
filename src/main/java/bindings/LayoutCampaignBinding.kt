/*
 * The views of the campaign offer layout (layout_campaign), the listing screens' price panel: the
 * chosen package's price, the offer's countdown, and the back and buy buttons.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat.requireViewById
import lokal.feature.matrimony.R

class LayoutCampaignBinding(
    @JvmField val rootLayout: View,
    @JvmField val backButton: View,
    @JvmField val buyButton: View,
    @JvmField val priceText: TextView,
    @JvmField val countdownText: AppCompatTextView
) {

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutCampaignBinding(
            view, requireViewById(view, R.id.back_button), requireViewById(view, R.id.buy_button),
            requireViewById(view, R.id.price_text), requireViewById(view, R.id.offer_countdown)
        )
    }
}
