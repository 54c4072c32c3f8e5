/*
 * Sets a RenderNode's horizontal scale, where 1 means unscaled.
 */
package platform.compat;

import android.graphics.RenderNode;

public final class ScaleHelper {

    public static void setScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}
