/*
 * Returns a fixed log message, used as a lazy logger lambda, for data points migration errors.
 */
package app.storage

class DataPointsMigrateLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDataPointsTable() : "
    }
}
