/*
 * Handles a failure result on the old package listing screen. It hides the Lottie loader and has
 * ImageLoader load message into anchorView, with 0 as the last argument. Each instance holds the
 * four values its single callback needs.
 */
package app.matrimony.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.utils.ImageLoader;

public final class PackageListingErrorHandler implements P4.J_2 {

    public final MatrimonyPackageListingActivityOld activity;
    public final LottieAnimationView loader;
    public final String message;
    public final ImageView anchorView;

    public PackageListingErrorHandler(MatrimonyPackageListingActivityOld activity, LottieAnimationView loader, String message, AppCompatImageView anchorView) {
        this.activity = activity;
        this.loader = loader;
        this.message = message;
        this.anchorView = anchorView;
    }

    @Override
    public void onResult(Object value) {
        // The value must be a Throwable, or the cast throws ClassCastException.
        Throwable t = (Throwable) value;
        // The loader is hidden before the image load begins, so it is gone whatever the load does
        // next.
        loader.setVisibility(View.GONE);
        ImageLoader.load(activity, message, anchorView, 0);
    }
}
