/*
 * Handles the self-profile fetch for MatrimonySelfProfileDetailActivity. Slow connection and error
 * both set view state 2002, show the error view with the matching message and log the result with
 * the error text. Success stores the extracted profile, records a screen view, then binds and
 * builds the views. If no usable profile arrives, it shows a toast and closes the screen instead.
 */
package app.matrimony.listeners;

import java.util.List;

import api.ApiCallback;
import errorstate.ErrorStates;
import events.ProfileIntents;
import get.lokal.warangalmatrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;
import matrimonyutils.MatrimonyUtils;
import toasts.Toasts;

public final class SelfProfileDetailCallback implements ApiCallback {

    public final MatrimonySelfProfileDetailActivity activity;

    public SelfProfileDetailCallback(MatrimonySelfProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        activity.setViewState(2002);
        activity.showErrorView();
        ErrorStates.show(activity.binding.errorLayout.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
        activity.logApiResult("slow_connection", "failure", errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        activity.setViewState(2002);
        activity.showErrorView();
        ErrorStates.show(activity.binding.errorLayout.errorStateView, ErrorStates.Type.ERROR);
        activity.logApiResult("error", "success", errorMsg);
    }

    @Override
    public void onSuccess(Object value) {
        List<MatrimonySelfProfile> selfProfiles = (List<MatrimonySelfProfile>) value;

        // State 2000 is set before the check, so the toast-and-finish branch also leaves the
        // activity in that state.
        activity.setViewState(2000);

        // A profile is usable only when the list is non-null and non-empty and the extracted
        // profile has details. getSelfProfile therefore runs here and again on the next line.
        if (selfProfiles != null && !selfProfiles.isEmpty() && MatrimonyUtils.getSelfProfile(selfProfiles).getDetails() != null) {
            MatrimonySelfProfile selfProfile = MatrimonyUtils.getSelfProfile(selfProfiles);
            activity.selfProfile = selfProfile;

            activity.analytics.trackView(ProfileIntents.forSelfProfileScreen(activity, selfProfile), "viewed_screen_self_profile");

            activity.bindProfile();
            activity.initViews();
        } else {
            Toasts.show(activity, activity.getString(R.string.profile_not_loaded));
            activity.finish();
        }
    }
}
