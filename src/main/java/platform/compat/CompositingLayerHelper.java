/*
 * Makes a RenderNode draw through a compositing layer with no paint.
 */
package platform.compat;

import android.graphics.RenderNode;

public final class CompositingLayerHelper {

    public static void enableCompositingLayer(RenderNode node) {
        node.setUseCompositingLayer(true, null);
    }
}
