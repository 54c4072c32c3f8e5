/*
 * Returns a fixed log message announcing that device attributes table migration has completed
 * successfully.
 */
package app.storage

class DeviceAttributesMigrateDoneLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : migration completed"
    }
}
