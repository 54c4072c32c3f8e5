/*
 * Stand-in for the obfuscated library class u2.j, a listener set: only its event type a_2 is used.
 */
package u2;

public final class j {

    public interface a_2 {
        void invoke(Object listener);
    }
}
