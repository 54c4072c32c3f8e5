/*
 * Returns a fixed log message announcing that batch data table migration has completed.
 */
package app.storage

class BatchDataMigrateDoneLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateBatchDataTable() : migration completed"
    }
}
