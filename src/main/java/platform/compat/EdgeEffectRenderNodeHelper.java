/*
 * Creates the RenderNode used for edge-effect overscroll drawing and sets its pivot X.
 */
package platform.compat;

import android.graphics.RenderNode;

public final class EdgeEffectRenderNodeHelper {

    public static RenderNode createEdgeEffectNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
}
