/*
 * Returns a fixed log message announcing that key store table migration has completed.
 */
package app.storage

class KeyStoreMigrateDoneLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateKeyStoreTable() : migration completed"
    }
}
