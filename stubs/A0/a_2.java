/*
 * Stand-in for the obfuscated library class A0.a_2, Compose's InputMode: 1 touch, 2 keyboard.
 */
package A0;

public final class a_2 {
    public final int value;

    public a_2(int value) {
        this.value = value;
    }
}
