/*
 * Wrappers that set translation, size and outline clipping on a RenderNode, and system gesture
 * insets on an insets builder.
 */
package platform.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeTransformHelper {

    public static void setTranslationX(RenderNode node, float x) {
        node.setTranslationX(x);
    }

    public static void setSize(RenderNode node, int w, int h) {
        // Puts the node at the origin, so w and h become its right and bottom edges.
        node.setPosition(0, 0, w, h);
    }

    public static void applyClipToOutline(RenderNode node, boolean clip) {
        node.setClipToOutline(clip);
    }

    public static void setGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
