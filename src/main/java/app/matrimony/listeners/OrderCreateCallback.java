/*
 * Handles order creation on the old package listing screen. Slow connection and error both log an
 * order_create failure and set payment state 10003. Success logs order_create success, sets
 * payment state 10002, then starts payment with the returned order.
 */
package app.matrimony.listeners;

import java.util.Objects;

import api.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;

public final class OrderCreateCallback implements ApiCallback {

    public final MatrimonyPackageListingActivityOld activity;

    public OrderCreateCallback(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        MatrimonyPackageListingActivityOld activity = this.activity;
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "order_create", "failure");
        activity.setPaymentState(10003);
    }

    @Override
    public void onError(String errorMsg) {
        MatrimonyPackageListingActivityOld activity = this.activity;
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "order_create", "failure");
        activity.setPaymentState(10003);
    }

    @Override
    public void onSuccess(Object value) {
        // The value must be a RazorpayOrder, or the cast throws ClassCastException.
        RazorpayOrder order = (RazorpayOrder) value;
        Objects.toString(order);

        MatrimonyPackageListingActivityOld activity = this.activity;
        MatrimonyPackageListingActivityOld.logPaymentEvent(activity, "order_create", "success");
        // The state is updated before startPayment, so it already reads 10002 when payment begins.
        activity.setPaymentState(10002);
        activity.startPayment(order);
    }
}
