/*
 * Returns a fixed log message, used as a lazy logger lambda, for a failed database write.
 */
package database

class DatabaseErrorLog(val adapter: DatabaseAdapter) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseAdapter update() : "
    }
}
