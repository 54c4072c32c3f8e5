/*
 * Stand-in for Razorpay's checkout SDK (see Checkout): how a checkout answers the activity that
 * opened it.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
