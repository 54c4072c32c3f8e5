/*
 * When the package options stub inflates, binds the view as packagesBinding on the activity and
 * wires its buttons: the list's back, buy and contact-us buttons and the campaign card's back,
 * view-all and buy buttons. The back button goes straight to the activity, while the other five
 * each get their own ClickListener wrapping the activity. The binding is assigned first because
 * every later line reaches the views through it.
 */
package app.matrimony.listeners;

import android.view.View;
import android.view.ViewStub;

import bindings.LayoutPackagesBinding;
import click.ClickListener;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

public final class PackageListingButtonsInflateListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivity activity;

    public PackageListingButtonsInflateListener(MatrimonyPackageListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflate(ViewStub stub, View view) {
        activity.packagesBinding = LayoutPackagesBinding.bind(view);
        activity.packagesBinding.backButton.setOnClickListener(activity);

        activity.packagesBinding.buyButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.contactUsButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.campaignCard.backButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.campaignCard.viewAllButton.setOnClickListener(new ClickListener(activity));

        activity.packagesBinding.campaignCard.buyButton.setOnClickListener(new ClickListener(activity));
    }
}
