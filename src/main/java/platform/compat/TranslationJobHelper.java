/*
 * Reads the translated text value from a view translation response and marks a job builder as
 * expedited.
 */
package platform.compat;

import android.app.job.JobInfo;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class TranslationJobHelper {

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        // Returns the value stored under the "android:text" key of the response.
        return response.getValue("android:text");
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
