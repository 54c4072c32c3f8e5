/*
 * Reacts to the outcome of a payment sheet hosted in a ComposeView. A cancelled payment only
 * detaches that view. A failed payment sets the activity's source screen to "no_payment_screen",
 * selects the same package again, and then detaches the view. Any other result leaves the view in
 * place.
 */
package app.matrimony.listeners;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import callbacks.IntCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import payment.PaymentResult;

public final class PaymentSheetHandler implements IntCallback {
    public final MatrimonyPackageListingActivity activity;
    public final ComposeView composeView;
    public final MatrimonyPackage pkg;

    public PaymentSheetHandler(
            MatrimonyPackageListingActivity activity,
            ComposeView composeView,
            MatrimonyPackage pkg) {
        this.activity = activity;
        this.composeView = composeView;
        this.pkg = pkg;
    }

    @Override
    public Object invoke(Object obj) {
        PaymentResult returnVal = (PaymentResult) obj;
        // Results are compared by identity with the singleton instances.
        if (returnVal == PaymentResult.PaymentCancelled.INSTANCE) {
            ViewGroup viewGroup = (ViewGroup) composeView.getParent();
            // The parent check turns removal into a no-op when the view is already detached, so a
            // repeated result does not dereference null.
            if (viewGroup != null) {
                viewGroup.removeView(composeView);
            }
        } else if (returnVal == PaymentResult.PaymentFailed.INSTANCE) {
            // source is set before selectPackage runs, so that call sees the new value.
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
