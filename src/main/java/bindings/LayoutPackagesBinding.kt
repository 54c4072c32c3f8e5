/*
 * The views of the package list layout (layout_packages): the list with its buttons, and the card of
 * the campaign's focused package laid over it.
 */
package bindings

import android.view.View
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R

/**
 * The list's buttons and the campaign card's buttons carry the same field names (backButton,
 * buyButton), so a screen must take them from the right level: the top-level fields belong to the
 * list, and campaignCard holds the card's.
 */
class LayoutPackagesBinding(
    @JvmField val rootLayout: View,
    val packagesContainer: View,
    val packageList: RecyclerView,
    @JvmField val backButton: View,
    @JvmField val buyButton: View,
    @JvmField val contactUsButton: View,
    @JvmField val campaignCard: CampaignCardBinding
) {

    /**
     * The card's back and buy buttons have their own ids (campaign_back_button,
     * campaign_buy_button), so they are separate views from the list's buttons.
     */
    class CampaignCardBinding(
        val rootLayout: View,
        @JvmField val backButton: View,
        @JvmField val buyButton: View,
        @JvmField val viewAllButton: View
    )

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutPackagesBinding {
            // The list and its three buttons are searched for only inside packages_container, so
            // an id found only elsewhere in the layout makes requireViewById throw.
            val container = requireViewById<View>(view, R.id.packages_container)
            // The card is found from the root, so it need not sit inside packages_container.
            val card = requireViewById<View>(view, R.id.campaign_card)
            return LayoutPackagesBinding(
                view, container, requireViewById(container, R.id.package_list),
                requireViewById(container, R.id.back_button), requireViewById(container, R.id.buy_button),
                requireViewById(container, R.id.contact_us_button),
                CampaignCardBinding(
                    card, requireViewById(card, R.id.campaign_back_button),
                    requireViewById(card, R.id.campaign_buy_button), requireViewById(card, R.id.view_all_button)
                )
            )
        }
    }
}
