/*
 * A submission to the app's server: the uploaded attachments it carries and its category.
 */
package lokal.libraries.common.api.datamodels.submission;

import java.util.List;

public class Submission {

    private int id;
    private List<?> attachments;
    private int submissionCategoryId;

    public void setId(int id) {
        this.id = id;
    }

    public void setAttachments(List<?> attachments) {
        this.attachments = attachments;
    }

    public void setSubmissionCategoryId(int submissionCategoryId) {
        this.submissionCategoryId = submissionCategoryId;
    }
}
