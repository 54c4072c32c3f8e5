/*
 * How a payment sheet was left: closed, or to pay again after the payment failed.
 */
package payment

sealed class PaymentResult {
    object PaymentCancelled : PaymentResult()
    object PaymentFailed : PaymentResult()
}
