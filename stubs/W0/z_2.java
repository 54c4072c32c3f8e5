/*
 * Stand-in for an obfuscated Compose text name: a font weight, the real FontWeight that it holds; h is the heavier
 * of the two weights that the code picks between, f the regular one.
 */
package W0;

import androidx.compose.ui.text.font.FontWeight;

public final class z_2 {
    public static final z_2 h = new z_2(FontWeight.Companion.getBold());
    public static final z_2 f = new z_2(FontWeight.Companion.getNormal());

    public final FontWeight weight;

    public z_2(FontWeight weight) {
        this.weight = weight;
    }
}
