/*
 * Returns a fixed log message announcing that device attributes table migration is starting.
 */
package app.storage

class DeviceAttributesMigrateStartLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : will migrate data"
    }
}
