/*
 * The payment services a package can be bought through.
 */
package gateway

enum class PaymentGateway {
    RAZORPAY,
    GOOGLE
}
