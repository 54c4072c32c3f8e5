/*
 * Stand-in for the obfuscated library type qc.p_2, a two-argument function: Kotlin's Function2.
 */
package qc;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
}
