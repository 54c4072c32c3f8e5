/*
 * The payment nudge's cards are the payment cards of the package listing screen: their states are its
 * card data (paymentmodels), and their events say which button was tapped.
 */
package paymentcards

typealias PackagePriceCardState = paymentmodels.PackageCardData
typealias PackageSummaryState = paymentmodels.PaymentCouponMetaData
typealias PackageDetailsCardState = paymentmodels.PaymentSuccessBannerData

sealed class PackageDetailsCardEvent {
    object Back : PackageDetailsCardEvent()
}

sealed class PackageSummaryEvent {
    /** Buy again after a payment that was not made. */
    object NoPayment : PackageSummaryEvent()
}
