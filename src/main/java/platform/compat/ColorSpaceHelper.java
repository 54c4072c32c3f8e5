/*
 * Small API wrappers: reads a color space's minimum value, casts to an autofill callback, and sets
 * a battery constraint on a job.
 */
package platform.compat;

import android.app.job.JobInfo;
import android.graphics.ColorSpace;
import android.view.autofill.AutofillManager;

public final class ColorSpaceHelper {

    public static float getMinValue(ColorSpace colorSpace) {
        // Component index 0 is the first channel of the color space.
        return colorSpace.getMinValue(0);
    }

    public static AutofillManager.AutofillCallback castAutofillCallback(Object callback) {
        // Throws ClassCastException when the object is not an AutofillCallback.
        return (AutofillManager.AutofillCallback) callback;
    }

    public static void nothing() {
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }
}
