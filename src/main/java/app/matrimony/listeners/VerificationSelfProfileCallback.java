/*
 * Handles the self-profile fetch for MatrimonyVerificationActivity. Failures set view state 2002,
 * show the slow-connection or generic message in the error layout and log the result. Success
 * stores the extracted profile, records a screen view and then sets state 2000.
 */
package app.matrimony.listeners;


import java.util.List;

import api.ApiCallback;
import errorstate.ErrorStates;
import events.ProfileIntents;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import matrimonyutils.MatrimonyUtils;

public final class VerificationSelfProfileCallback implements ApiCallback {

    public final MatrimonyVerificationActivity activity;

    public VerificationSelfProfileCallback(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        activity.setViewState(2002);
        ErrorStates.show(activity.binding.errorLayout.errorStateView, ErrorStates.Type.SLOW_CONNECTION);
        activity.logApiResult("slow_connection", "failure", errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        activity.setViewState(2002);
        ErrorStates.show(activity.binding.errorLayout.errorStateView, ErrorStates.Type.ERROR);
        activity.logApiResult("error", "success", errorMsg);
    }

    @Override
    public void onSuccess(Object value) {
        List<MatrimonySelfProfile> selfProfiles = (List<MatrimonySelfProfile>) value;

        // The list reaches getSelfProfile with no null, emptiness or details check. Whatever it
        // returns for such input is stored and tracked.
        MatrimonySelfProfile selfProfile = MatrimonyUtils.getSelfProfile(selfProfiles);
        activity.selfProfile = selfProfile;

        activity.analytics.trackView(ProfileIntents.forVerificationScreen(activity, selfProfile), "viewed_matrimony_verification");

        // State 2000 is set only after the profile is stored and the view tracked. The detail
        // screen's callback sets it first instead.
        activity.setViewState(2000);
    }
}
