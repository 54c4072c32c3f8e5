/*
 * Stand-in for the obfuscated library class y2.b_2: only its nested type a_2 is used, as a type.
 */
package y2;

public final class b_2 {

    public interface a_2 {
    }
}
