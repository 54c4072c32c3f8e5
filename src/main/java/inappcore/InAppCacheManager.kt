/*
 * The in-app module's cache: the id of the non-intrusive nudge waiting at each position. One manager
 * is made lazily and kept in instance; clearCache empties it.
 */
package inappcore

import position.InAppPosition
import java.util.concurrent.ConcurrentHashMap

class InAppCacheManager {

    val pendingNudges: MutableMap<InAppPosition, String> = ConcurrentHashMap()

    fun clearCache() = pendingNudges.clear()

    companion object {
        @JvmStatic
        var instance: InAppCacheManager? = null
    }
}
