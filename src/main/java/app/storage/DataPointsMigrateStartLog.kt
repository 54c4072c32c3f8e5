/*
 * Returns a fixed log message announcing that data points table migration is starting.
 */
package app.storage

class DataPointsMigrateStartLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDataPointsTable() : will migrate data"
    }
}
