/*
 * Stand-in for an obfuscated Lottie internal: the failure-listener shape that a screen hands to its
 * LottieAnimationView. It is Lottie's own LottieListener, so the view takes it as it is.
 */
package P4;

import com.airbnb.lottie.LottieListener;

@SuppressWarnings("rawtypes")
public interface J_2 extends LottieListener {
}
