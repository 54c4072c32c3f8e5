/*
 * A resource shared by reference. Each holder that lets it go runs a decrement (ViewRunnable kind 4): the
 * last one releases it, and one more than were taken records an error.
 */
package refcount

class RefCountedResource(var referenceCount: Long, private val onRelease: () -> Unit) {

    val lock = Any()

    var released = false
        private set

    var error: Throwable? = null

    fun release() {
        released = true
        onRelease()
    }
}
