/*
 * The answers to the payment nudge's package request (PaymentNudgeLoadEffect), and the payment statuses
 * that the nudge shows.
 */
package payment.nudge

import logging.Logger
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel

object OnPackagesStart : () -> Unit {
    override fun invoke() = Logger.log("payment nudge: loading packages")
}

/** Keeps the campaign and its metadata; the package to focus, else the first, is selected. */
class OnPackagesResult(private val model: PaymentNudgeViewModel) : (PackageCampaign) -> Unit {
    override fun invoke(campaign: PackageCampaign) {
        val packages = campaign.packages.orEmpty()
        model.selectedPackage = packages.firstOrNull { it.isShouldFocus } ?: packages.firstOrNull()
        model.selectedPackageFlow.value = model.selectedPackage
        model.paymentMeta = campaign.metadata
        model.packagesCampaign.value = campaign
    }
}

object OnPackagesError : (Exception) -> Unit {
    override fun invoke(error: Exception) = Logger.log(2, error) { "payment nudge: packages not loaded" }
}

enum class PaymentStatusMessage { InProgress, Pending }
