/*
 * Creates the shadow offscreen RenderNode and sets alpha, Z rotation and mandatory system gesture
 * insets.
 */
package platform.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class ShadowLayerHelper {

    public static RenderNode createShadowLayer() {
        return new RenderNode("OffscreenLayer.shadow");
    }

    public static void setAlpha(RenderNode node, float alpha) {
        // Alpha runs from 0 for fully transparent to 1 for opaque.
        node.setAlpha(alpha);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setRotationZ(RenderNode node, float rot) {
        node.setRotationZ(rot);
    }
}
