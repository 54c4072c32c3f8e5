/*
 * Returns a fixed log message, used as a lazy logger lambda, for device attributes migration
 * errors.
 */
package app.storage

class DeviceAttributesMigrateLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateDeviceAttributesTable() : "
    }
}
