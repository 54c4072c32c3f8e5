/*
 * Stand-in for an obfuscated Compose unit name: v(n) is a text size of n sp, carried as the bits of its float,
 * which V.H1_2.a reads back as sp.
 */
package A;

public final class A_2 {
    private A_2() {
    }

    public static long v(int sp) {
        return Float.floatToIntBits(sp);
    }
}
