/*
 * Builds a WindowInsets builder from existing insets, and sets a RenderNode's spot shadow color
 * and outline.
 */
package platform.compat;

import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class OutlineHelper {

    public static WindowInsets.Builder newBuilder(WindowInsets insets) {
        // The builder starts from every value of the given insets, so callers change only what
        // they set.
        return new WindowInsets.Builder(insets);
    }

    public static void applySpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    public static void setOutline(RenderNode node, Outline outline) {
        node.setOutline(outline);
    }
}
