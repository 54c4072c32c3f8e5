/*
 * Stand-in for Razorpay's checkout SDK (com.razorpay:checkout), a payment service that is not rebuilt
 * here: no checkout takes a payment. open() answers the opening activity, which must be a
 * PaymentResultWithDataListener, after the current work on the main thread, as unpaid: onPaymentError
 * with PAYMENT_CANCELED. Only tests set answer, which may hand back the PaymentData of a payment made
 * for the given options (null keeps the answer unpaid).
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.function.Function;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /** Set by tests alone. */
    public static Function<JSONObject, PaymentData> answer;

    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
    }

    public void setFullScreenDisable(boolean disable) {
    }

    public void open(Activity activity, JSONObject options) {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        PaymentData paid = answer == null ? null : answer.apply(options);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid == null) {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled: no checkout is available", null);
            } else {
                listener.onPaymentSuccess(paid.getPaymentId(), paid);
            }
        });
    }
}
