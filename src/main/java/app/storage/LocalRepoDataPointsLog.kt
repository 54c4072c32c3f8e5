/*
 * Returns a fixed log message, used as a lazy logger lambda, for errors while reading data points.
 */
package app.storage

class LocalRepoDataPointsLog(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getDataPoints() : "
    }
}
