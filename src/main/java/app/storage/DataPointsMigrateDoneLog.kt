/*
 * Returns a fixed log message announcing that data points table migration has completed.
 */
package app.storage

class DataPointsMigrateDoneLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDataPointsTable() : migration completed"
    }
}
