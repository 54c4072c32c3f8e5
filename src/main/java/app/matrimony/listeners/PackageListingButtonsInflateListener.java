/*
 * When the package options stub inflates, binds the view as packagesBinding on the activity and
 * wires its buttons. The close button goes straight to the activity, while the primary and
 * secondary buttons and the three option rows each get their own ClickListener wrapping the
 * activity. The binding is assigned first because every later line reaches the views through it.
 */
package app.matrimony.listeners;

import android.view.View;
import android.view.ViewStub;

import bindings.PackageListingBindingFactory;
import click.ClickListener;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

public final class PackageListingButtonsInflateListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivity activity;

    public PackageListingButtonsInflateListener(MatrimonyPackageListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View view) {
        activity.packagesBinding = PackageListingBindingFactory.bind(view);
        activity.packagesBinding.closeButton.setOnClickListener(activity);

        activity.packagesBinding.primaryButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.secondaryButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.optionsLayout.secondOption.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.optionsLayout.thirdOption.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.optionsLayout.firstOption.setOnClickListener(new ClickListener(activity));
    }
}
