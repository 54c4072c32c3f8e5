/*
 * Stand-in for the obfuscated library type h0.h_2, a saveable-state registry: d() saves its values.
 */
package h0;

import java.util.List;
import java.util.Map;

public interface h_2 {
    Map<String, List<Object>> d();
}
