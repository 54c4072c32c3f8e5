/*
 * Static integer and string helpers used for compact arithmetic and string concatenation.
 */
package platform.compat;

public final class StringMathHelper {

    public static int mulAdd(int x, int y, int z, int w) {
        // Integer division truncates first. For example, (7 / 2) * 3 + 1 gives 3 * 3 + 1 = 10. A y
        // of zero throws ArithmeticException.
        return (x / y) * z + w;
    }

    public static String concatWithChar(String prefix, String suffix, char end) {
        return new StringBuilder(prefix).append(suffix).append(end).toString();
    }

    /**
     * Mutates the caller's builder and returns its entire contents.
     */
    public static String appendAndGet(StringBuilder sb, boolean val, char end) {
        sb.append(val);
        sb.append(end);
        return sb.toString();
    }

    /**
     * Returns the builder unfinished, so callers can keep appending.
     */
    public static StringBuilder buildString(String start, int mid, String mid2, int end, String end2) {
        return new StringBuilder(start).append(mid).append(mid2).append(end).append(end2);
    }
}
