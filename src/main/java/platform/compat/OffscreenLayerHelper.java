/*
 * Creates the main offscreen RenderNode, whose name serves only for debugging, and sets a node's Y
 * rotation.
 */
package platform.compat;

import android.graphics.RenderNode;

public final class OffscreenLayerHelper {

    public static RenderNode createOffscreenLayer() {
        return new RenderNode("OffscreenLayer.main");
    }

    public static void setRotationY(RenderNode node, float rot) {
        node.setRotationY(rot);
    }
}
