/*
 * Adapts a two-argument function to Comparator by narrowing its Number result to an int.
 */
package platform.compat;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final qc.p_2 function;

    public ComparatorAdapter(CompareFunction function) {
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Only the sign matters: negative sorts first before second and zero means equal.
        return ((Number) function.invoke(first, second)).intValue();
    }
}
