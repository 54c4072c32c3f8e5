/*
 * Acts as a Lottie failure listener: when the animation cannot load, it hides the animation view
 * and loads imageUrl into the image view through ImageLoader, using the activity as context.
 */
package app.matrimony.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.utils.ImageLoader;

/**
 * Hides the animation and loads the image instead when the animation fails.
 */
public final class AnimationFallbackCallback implements LottieListener {
    public final MatrimonyPackageListingActivity activity;
    public final LottieAnimationView animationView;
    public final String imageUrl;
    public final ImageView imageView;

    /**
     * Accepts an AppCompatImageView and stores it in an ImageView field.
     */
    public AnimationFallbackCallback(
            MatrimonyPackageListingActivity activity,
            LottieAnimationView animationView,
            String imageUrl,
            AppCompatImageView imageView) {
        this.activity = activity;
        this.animationView = animationView;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void onResult(Object result) {
        Throwable th = (Throwable) result;
        // The animation view is hidden before the fallback image is requested.
        animationView.setVisibility(View.GONE);
        ImageLoader.load(activity, imageUrl, imageView, 0);
    }
}
