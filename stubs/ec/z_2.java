/*
 * Stand-in for the obfuscated library class ec.z_2: a is the shared empty list.
 */
package ec;

import java.util.Collections;
import java.util.List;

public final class z_2 {
    public static final List a = Collections.emptyList();
}
