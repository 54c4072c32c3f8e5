/*
 * Returns a fixed log message announcing that the attribute cache migration cursor is closing.
 */
package app.storage

class AttributeCacheCursorCloseLog(val adapters: LocalStorageAdapters) : () -> String {

    override fun invoke(): String {
        return "Core_DatabaseMigrationHelper migrateAttributeCacheTable() : Closing cursor"
    }
}
