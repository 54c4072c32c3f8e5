/*
 * The payment nudge's cards, drawn by the payment cards of the package listing screen (paymentui):
 * after a cancelled payment the price card or the summary (the campaign's video card), whose buy
 * button pays again from "no_payment_screen" and whose close button closes the card, and after a
 * successful payment the details card.
 */
package paymentcardsui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
fun PackagePriceCard(state: PackagePriceCardState, listener: PackagePriceCardListener) {
    val open = remember { mutableStateOf(true) }
    if (open.value) PaymentCancelPackageCard(state) {
        if (it == PaymentResult.PaymentFailed) listener.onRetry("no_payment_screen") else open.value = false
    }
}

@Composable
fun PackageSummary(state: PackageSummaryState, onEvent: (PackageSummaryEvent) -> Unit) {
    val open = remember { mutableStateOf(true) }
    if (open.value) PaymentCancelVideoCard(state) {
        if (it == PaymentResult.PaymentFailed) onEvent(PackageSummaryEvent.NoPayment) else open.value = false
    }
}

@Composable
fun PackageDetailsCard(state: PackageDetailsCardState, onEvent: (PackageDetailsCardEvent) -> Unit) =
    PaymentSuccessBanner(state) { onEvent(PackageDetailsCardEvent.Back) }
