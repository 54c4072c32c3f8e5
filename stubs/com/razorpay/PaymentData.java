/*
 * Stand-in for Razorpay's checkout SDK (see Checkout): the data of a payment made.
 */
package com.razorpay;

public class PaymentData {

    private final String paymentId;
    private final String signature;

    public PaymentData(String paymentId, String signature) {
        this.paymentId = paymentId;
        this.signature = signature;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }
}
