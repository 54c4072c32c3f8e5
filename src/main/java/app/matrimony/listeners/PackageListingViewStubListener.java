/*
 * Finishes wiring the package listing layout once its ViewStub inflates. It binds the inflated
 * view, stores the binding on the activity and attaches click handlers to the action, close, skip,
 * phone, chat and mail buttons. The binding must be stored first, since every button below is
 * reached through activity.packageListingBinding.
 */
package app.matrimony.listeners;

import android.view.View;
import android.view.ViewStub;

import click.ClickListener;
import databinding.PackageListingBindingFactory;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

public final class PackageListingViewStubListener implements ViewStub.OnInflateListener {

    public final MatrimonyPackageListingActivityOld activity;

    public PackageListingViewStubListener(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {

        activity.packageListingBinding = PackageListingBindingFactory.bind(inflated);

        // The action button takes the activity itself as listener. The other five each get a
        // separate ClickListener wrapping the same activity.
        activity.packageListingBinding.actionButton.setOnClickListener(activity);
        activity.packageListingBinding.closeButton.setOnClickListener(new ClickListener(activity));
        activity.packageListingBinding.skipButton.setOnClickListener(new ClickListener(activity));
        activity.packageListingBinding.contactLayout.phoneButton.setOnClickListener(new ClickListener(activity));
        activity.packageListingBinding.contactLayout.chatButton.setOnClickListener(new ClickListener(activity));
        activity.packageListingBinding.contactLayout.mailButton.setOnClickListener(new ClickListener(activity));
    }
}
