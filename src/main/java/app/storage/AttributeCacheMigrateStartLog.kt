/*
 * Returns a fixed log message announcing that attribute cache table migration is starting.
 */
package app.storage

class AttributeCacheMigrateStartLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : will migrate data"
    }
}
