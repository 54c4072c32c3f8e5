/*
 * Handles the self-profile fetch for the old package listing screen. Slow connection and error
 * first make sure the error ViewStub is inflated, then show the error root with the matching
 * message. Success stores the profile on the activity. If no profile exists, it opens profile
 * setup and closes this screen; otherwise it builds the views and fetches packages.
 */
package app.matrimony.listeners;

import android.view.View;

import java.util.List;

import api.ApiCallback;
import bindings.LayoutErrorStateBinding;
import errorstate.ErrorStates;
import gallery.GalleryPicker;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import matrimonyutils.MatrimonyUtils;
import profileenums.ProfileStatus;

public final class PackageListingProfileCallback implements ApiCallback {

    public final MatrimonyPackageListingActivityOld activity;

    public PackageListingProfileCallback(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        // An inflated ViewStub removes itself from its parent, so a non-null parent means it has
        // not been inflated yet. A second inflate would throw IllegalStateException.
        if (activity.binding.errorStub.getParent() != null) {
            activity.binding.errorStub.inflate();
        }
        LayoutErrorStateBinding binding = activity.errorBinding;
        // errorBinding is read from the activity, not from the inflate result. While it is null,
        // no error is shown.
        if (binding != null) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            ErrorStates.show(activity.errorBinding.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (activity.binding.errorStub.getParent() != null) {
            activity.binding.errorStub.inflate();
        }
        LayoutErrorStateBinding binding = activity.errorBinding;
        if (binding != null) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            ErrorStates.show(activity.errorBinding.errorStateView, ErrorStates.Type.ERROR);
        }
    }

    @Override
    public void onSuccess(Object value) {
        List<MatrimonySelfProfile> selfProfiles = (List<MatrimonySelfProfile>) value;

        MatrimonySelfProfile selfProfile = MatrimonyUtils.getSelfProfile(selfProfiles);
        activity.selfProfile = selfProfile;
        // getSelfProfile marks a missing profile PROFILE_NOT_EXIST.
        if (selfProfile.getProfileStatus() == ProfileStatus.PROFILE_NOT_EXIST) {
            GalleryPicker.openProfileSetup(activity);
            activity.finish();
        } else {
            // The views are built before fetchPackages runs, and neither runs when the screen is
            // closed for profile setup.
            activity.initViews();
            activity.fetchPackages();
        }
    }
}
