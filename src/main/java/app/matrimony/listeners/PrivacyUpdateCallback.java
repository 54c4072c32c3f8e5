/*
 * Finishes a privacy level update. On success it commits the requested level and shows the save
 * button only while that level differs from the initial one. On error or failure it hides the
 * progress bar and shows a toast.
 */
package app.matrimony.listeners;

import android.view.View;
import android.widget.Toast;

import api.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

public final class PrivacyUpdateCallback implements ApiCallback {
    public final MatrimonySelectedPackageActivity activity;
    public final int level;

    public PrivacyUpdateCallback(
            MatrimonySelectedPackageActivity activity,
            int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onFailure(String error) {
        activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {
        // privacyLevel changes only here, so a failed request keeps the previous level; example:
        // initial 1 and saved 2 show the save button, while saving 1 back hides it.
        activity.privacyLevel = level;
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.saveButton.setVisibility(activity.initialPrivacyLevel != activity.privacyLevel ? View.VISIBLE : View.GONE);
    }
}
