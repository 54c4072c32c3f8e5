/*
 * Creates a RenderNode whose debug name is "Compose".
 */
package platform.compat;

import android.graphics.RenderNode;

public final class ComposeRenderNodeFactory {

    public static RenderNode createComposeNode() {
        return new RenderNode("Compose");
    }
}
