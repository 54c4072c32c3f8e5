/*
 * Reads a stream to its end and closes it (EventRunnable kind 8), so that what writes into it never blocks.
 */
package streams

import java.io.InputStream
import java.io.OutputStream

object StreamHandler {
    @JvmStatic
    fun process(input: InputStream) {
        input.use { it.copyTo(OutputStream.nullOutputStream()) }
    }
}
