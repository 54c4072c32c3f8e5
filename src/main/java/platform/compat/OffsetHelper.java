/*
 * Moves a RenderNode's top and bottom edges by the same amount.
 */
package platform.compat;

import android.graphics.RenderNode;

public final class OffsetHelper {

    public static void offsetVertically(RenderNode node, int by) {
        node.offsetTopAndBottom(by);
    }
}
