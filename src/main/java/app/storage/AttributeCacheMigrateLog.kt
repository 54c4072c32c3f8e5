/*
 * Returns a fixed log message, used as a lazy logger lambda, for attribute cache migration errors.
 */
package app.storage

class AttributeCacheMigrateLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : "
    }
}
