/*
 * Returns a fixed log message, used as a lazy logger lambda, for an empty cursor while reading
 * data points.
 */
package app.storage

class LocalRepoEmptyCursorLog(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getDataPoints() : Empty Cursor"
    }
}
