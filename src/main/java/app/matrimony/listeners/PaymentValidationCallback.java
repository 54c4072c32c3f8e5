/*
 * Handles the check of a completed payment on the old package listing screen. Failures log a
 * payment_validation failure and, if canFinish allows, finish with result -1 and false. Success
 * writes 2 under razorpay_payment_status, logs success and records revenue plus an in_app_purchase
 * event when an order is held. It then finishes with result 3 and true if canFinish allows.
 */
package app.matrimony.listeners;

import android.os.Bundle;

import com.razorpay.PaymentData;

import api.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;
import lokal.libraries.common.utils.PreferenceUtils;
import tracking.Tracker;

public final class PaymentValidationCallback implements ApiCallback {

    public final MatrimonyPackageListingActivityOld activity;
    /**
     * Kept only so its string form can be attached to the analytics bundle on success.
     */
    public final PaymentData paymentData;

    public PaymentValidationCallback(MatrimonyPackageListingActivityOld activity, PaymentData paymentData) {
        this.activity = activity;
        this.paymentData = paymentData;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        MatrimonyPackageListingActivityOld activity = this.activity;
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "payment_validation", "failure");
        if (activity.canFinish()) {
            activity.finishWithResult(-1, false);
        }
    }

    @Override
    public void onError(String errorMsg) {
        MatrimonyPackageListingActivityOld activity = this.activity;
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "payment_validation", "failure");
        if (activity.canFinish()) {
            activity.finishWithResult(-1, false);
        }
    }

    @Override
    public void onSuccess(Object value) {
        String status = (String) value;

        MatrimonyPackageListingActivityOld activity = this.activity;
        PreferenceUtils.putInt(activity.getApplicationContext(), 2, "razorpay_payment_status");
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "payment_validation", "success");

        // One bundle carries the INR currency, a product content type and the PaymentData's string
        // form. It goes to addRevenue, then, with value added, to logEvent.
        Bundle params = new Bundle();
        params.putString("currency", "INR");
        params.putString("content_type", "product");
        params.putString("content", paymentData.toString());

        RazorpayOrder order = activity.razorpayOrder;
        // With no order held, revenue and the purchase event are skipped, but the preference
        // write, success log and finish still happen.
        if (order != null) {
            Tracker.logPurchase(order.getAmount(), params);
            params.putInt("value", activity.razorpayOrder.getAmount());
            Tracker.logEvent("in_app_purchase", "conversion", "buy_packages_screen", null, params);
        }

        // Every path finishes only when canFinish returns true. Otherwise the activity stays open.
        if (activity.canFinish()) {
            activity.finishWithResult(3, true);
        }
    }
}
