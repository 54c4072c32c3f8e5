/*
 * Removes the given rectangle from the canvas's current clip region.
 */
package platform.compat;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasClipHelper {

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
