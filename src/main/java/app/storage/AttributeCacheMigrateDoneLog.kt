/*
 * Returns a fixed log message announcing that attribute cache table migration has completed.
 */
package app.storage

class AttributeCacheMigrateDoneLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : migration completed"
    }
}
