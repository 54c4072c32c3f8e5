/*
 * Stand-in for an obfuscated coroutines name: d is the dispatcher that background jobs run on, the real
 * Dispatchers.IO.
 */
package Ic;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class b_2 {
    public static final CoroutineContext d = Dispatchers.getIO();

    private b_2() {
    }
}
