/*
 * When an animation starts, makes the Lottie loader visible and removes the image view, so only
 * the loader shows while it runs. End and cancel are not handled, so the caller must restore the
 * image.
 */
package app.matrimony.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class VerificationLoaderAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView lottieView;
    public final ImageView imageView;

    public VerificationLoaderAnimatorListener(LottieAnimationView lottieView, AppCompatImageView imageView) {
        this.lottieView = lottieView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        lottieView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the image frees its layout space for the loader.
        imageView.setVisibility(View.GONE);
    }
}
