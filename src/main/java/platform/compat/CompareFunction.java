/*
 * A two-argument compare function handed to ComparatorAdapter: its Number result is negative,
 * zero or positive as the first argument sorts before, with or after the second.
 */
package platform.compat;

@FunctionalInterface
public interface CompareFunction extends qc.p_2 {
}
