/*
 * Returns a fixed log message, used as a lazy logger lambda, for key store migration errors.
 */
package app.storage

class KeyStoreMigrateLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateKeyStoreTable() : "
    }
}
