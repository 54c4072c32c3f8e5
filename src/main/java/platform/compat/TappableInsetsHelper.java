/*
 * Positions a RenderNode by its edges and sets tappable element insets on an insets builder.
 */
package platform.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class TappableInsetsHelper {

    public static void setPositionRect(RenderNode node, int left, int top, int right, int bot) {
        // Takes edge coordinates, not a width and height: right minus left gives the width.
        node.setPosition(left, top, right, bot);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
