/*
 * When an animation starts, shows the Lottie loader and removes the image view, so only the loader
 * is on screen while the animation runs. Only the start is handled, so end or cancel restores
 * nothing and the caller must reset visibility.
 */
package app.matrimony.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class ProfileLoaderAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView lottieView;
    public final ImageView imageView;

    public ProfileLoaderAnimatorListener(LottieAnimationView lottieView, AppCompatImageView imageView) {
        this.lottieView = lottieView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        lottieView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the image gives up its layout space.
        imageView.setVisibility(View.GONE);
    }
}
