/*
 * A one-value callback whose answer the caller may ignore (the shape of Kotlin's Function1), such as
 * a payment sheet's result or a permission's.
 */
package callbacks;

public interface IntCallback {

    Object invoke(Object value);
}
