/*
 * Returns a fixed log message announcing that batch data table migration is starting.
 */
package app.storage

class BatchDataMigrateStartLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateBatchDataTable() : will migrate data"
    }
}
