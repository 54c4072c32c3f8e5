/*
 * Opens an image asset through a content resolver and wraps several Canvas and RenderNode calls.
 */
package platform.compat;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ImageDrawHelper {

    public static AssetFileDescriptor openImageAsset(ContentResolver resolver, Uri uri, Bundle opts) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static void drawColorWithMode(Canvas canvas, BlendMode mode) {
        // The color is fully transparent, so the result depends entirely on the blend mode. With
        // CLEAR, for example, the canvas is erased.
        canvas.drawColor(Color.TRANSPARENT, mode);
    }

    public static void setPivotY(RenderNode node, float pivotY) {
        node.setPivotY(pivotY);
    }

    public static void setBounds(RenderNode node, int w, int h) {
        // Places the node at the origin with the given width and height.
        node.setPosition(0, 0, w, h);
    }
}
