/*
 * Returns a fixed log message announcing that key store table migration is starting.
 */
package app.storage

class KeyStoreMigrateStartLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateKeyStoreTable() : will migrate data"
    }
}
