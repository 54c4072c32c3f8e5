/*
 * Handles a request that returns attachments for MatrimonyVerificationActivity. A non-empty list
 * is wrapped in a new Submission, which is stored on the activity, sent, and marked submitted; the
 * activity then loads its verification state again.
 * Slow connection, error, or a null or empty list each show the same toast and re-enable the
 * submit button so the user can try again.
 */
package app.matrimony.listeners;

import android.widget.Toast;

import java.util.List;

import api.ApiCallback;
import get.lokal.warangalmatrimony.R;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.api.datamodels.submission.Submission;
import submission.SubmissionSender;

public final class VerificationSubmitCallback implements ApiCallback {

    public final MatrimonyVerificationActivity activity;

    public VerificationSubmitCallback(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlowConnection(String errorMsg) {
        Toast.makeText(activity, activity.getString(R.string.verification_not_submitted), Toast.LENGTH_SHORT).show();
        activity.binding.submitButton.setEnabled(true);
    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(activity, activity.getString(R.string.verification_not_submitted), Toast.LENGTH_SHORT).show();
        activity.binding.submitButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object value) {
        List attachments = (List) value;

        if (attachments != null && !attachments.isEmpty()) {
            // Every submission built here uses id -1111 and category 13, with the returned list as
            // its attachments.
            activity.submission = new Submission();
            activity.submission.setId(-1111);
            activity.submission.setAttachments(attachments);
            activity.submission.setSubmissionCategoryId(13);
            SubmissionSender.send(activity, activity.submission);
            // The submit button is not re-enabled on this path.
            activity.submitted = true;
            activity.refreshAfterSubmission();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.verification_not_submitted), Toast.LENGTH_SHORT).show();
        activity.binding.submitButton.setEnabled(true);
    }
}
