/*
 * Reacts to the option picked in the verification screen's bottom sheet. A camera or gallery
 * choice is tracked as a tap with its label, then the matching picker opens. Any other option is
 * ignored.
 */
package app.matrimony.listeners;

import androidx.lifecycle.Observer;

import events.ProfileIntents;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import options.BottomSheetOptionType;

public final class UploadOptionObserver implements Observer<BottomSheetOptionType> {

    public final MatrimonyVerificationActivity activity;

    public UploadOptionObserver(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BottomSheetOptionType option) {

        // Switching on an enum throws NullPointerException if option is null.
        switch (option) {
            case OPEN_CAMERA:
                // The tap is tracked before the picker opens. The labels sent are "camera" and
                // "image", together with the activity's current selfProfile.
                activity.analytics.trackTap(ProfileIntents.forUploadOption(activity, activity.selfProfile, "camera"), "tap_choose_upload_option");
                activity.openCamera();
                break;
            case UPLOAD_FROM_GALLERY:
                activity.analytics.trackTap(ProfileIntents.forUploadOption(activity, activity.selfProfile, "image"), "tap_choose_upload_option");
                activity.openGallery();
                break;
            default:
                break;
        }
    }
}
