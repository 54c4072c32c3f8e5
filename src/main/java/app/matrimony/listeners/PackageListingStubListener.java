/*
 * Binds the error layout when its ViewStub inflates, stores the binding on the activity as
 * noConnectionBinding, and sends retry button clicks to the activity itself, which must therefore be a
 * View.OnClickListener. ViewStateObserver reads noConnectionBinding right after calling inflate() and
 * null-checks it.
 */
package app.matrimony.listeners;

import android.view.View;
import android.view.ViewStub;

import bindings.LayoutErrorStateBinding;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

public final class PackageListingStubListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivity activity;

    public PackageListingStubListener(MatrimonyPackageListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View view) {
        activity.noConnectionBinding = LayoutErrorStateBinding.bind(view);
        activity.noConnectionBinding.retryButton.setOnClickListener(activity);
    }
}
