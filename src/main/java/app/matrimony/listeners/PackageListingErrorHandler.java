/*
 * Handles a failure result on the old package listing screen. It hides the Lottie loader and has
 * ImageLoader load imageUrl into imageView, with 0 as the last argument. Each instance holds the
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
    public final LottieAnimationView animationView;
    public final String imageUrl;
    public final ImageView imageView;

    public PackageListingErrorHandler(MatrimonyPackageListingActivityOld activity, LottieAnimationView animationView, String imageUrl, AppCompatImageView imageView) {
        this.activity = activity;
        this.animationView = animationView;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void onResult(Object value) {
        // The value must be a Throwable, or the cast throws ClassCastException.
        Throwable t = (Throwable) value;
        // The animation view is hidden before the image load begins, so it is gone whatever the load does
        // next.
        animationView.setVisibility(View.GONE);
        ImageLoader.load(activity, imageUrl, imageView, 0);
    }
}
