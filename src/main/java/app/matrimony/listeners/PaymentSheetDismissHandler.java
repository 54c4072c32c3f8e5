/*
 * Handles a payment sheet's result the same way as PaymentSheetHandler. Cancellation detaches the
 * ComposeView from its parent. Failure marks the source screen as "no_payment_screen", re-selects
 * the stored package and then detaches the view. Other results change nothing.
 */
package app.matrimony.listeners;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import callbacks.IntCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import payment.PaymentResult;

public final class PaymentSheetDismissHandler implements IntCallback {
    public final MatrimonyPackageListingActivity activity;
    public final ComposeView composeView;
    public final MatrimonyPackage pkg;

    public PaymentSheetDismissHandler(
            MatrimonyPackageListingActivity activity,
            ComposeView composeView,
            MatrimonyPackage pkg) {
        this.activity = activity;
        this.composeView = composeView;
        this.pkg = pkg;
    }

    @Override
    public Object invoke(Object obj) {
        PaymentResult result = (PaymentResult) obj;
        // Matching is by reference against the singleton cancel and fail instances.
        if (result == PaymentResult.PaymentCancelled.INSTANCE) {
            ViewGroup viewGroup = (ViewGroup) composeView.getParent();
            // A view without a parent is skipped, so detaching twice is harmless.
            if (viewGroup != null) {
                viewGroup.removeView(composeView);
            }
        } else if (result == PaymentResult.PaymentFailed.INSTANCE) {
            // Assigned before selectPackage so that the re-selection runs with this source screen.
            activity.source = "no_payment_screen";
            activity.selectPackage(pkg);
            ViewGroup viewGroup2 = (ViewGroup) composeView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(composeView);
            }
        }
        return null;
    }
}
