/*
 * The payment nudge's cards, drawn by the payment cards of the package listing screen (paymentui):
 * after a cancelled payment the price card or the summary (the campaign's video card), whose buy
 * button pays again from "no_payment_screen" (their close button asks nothing of the nudge), and after a
 * successful payment the details card.
 */
package paymentcardsui

import androidx.compose.runtime.Composable
import payment.PaymentResult
import paymentcards.PackageDetailsCardEvent
import paymentcards.PackageDetailsCardState
import paymentcards.PackagePriceCardState
import paymentcards.PackageSummaryEvent
import paymentcards.PackageSummaryState
import paymentui.PaymentCancelPackageCard
import paymentui.PaymentCancelVideoCard
import paymentui.PaymentSuccessBanner

fun interface PackagePriceCardListener {
    fun onRetry(retryFromScreen: String)
}

@Composable
fun PackagePriceCard(state: PackagePriceCardState, listener: PackagePriceCardListener) =
    PaymentCancelPackageCard(state) { if (it == PaymentResult.PaymentFailed) listener.onRetry("no_payment_screen") }

@Composable
fun PackageSummary(state: PackageSummaryState, onEvent: (PackageSummaryEvent) -> Unit) =
    PaymentCancelVideoCard(state) { if (it == PaymentResult.PaymentFailed) onEvent(PackageSummaryEvent.NoPayment) }

@Composable
fun PackageDetailsCard(state: PackageDetailsCardState, onEvent: (PackageDetailsCardEvent) -> Unit) =
    PaymentSuccessBanner(state) { onEvent(PackageDetailsCardEvent.Back) }
