/*
 * Returns a fixed log message, used as a lazy logger lambda, for batch data migration errors.
 */
package app.storage

class BatchDataMigrateLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateBatchDataTable() : "
    }
}
