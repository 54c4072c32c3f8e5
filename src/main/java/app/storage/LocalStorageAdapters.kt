/*
 * Builds two storage adapters from one context: one with the plain-entity SdkInstance and one with
 * the encrypted-entity SdkInstance, so the same kind of row can be read or written under either
 * configuration. It is also the database migration helper: each migrate...Table() copies a table's
 * rows from the plain database, read through the plain adapter, into the encrypted database, written
 * through the encrypted adapter, and logs its start, end and failures.
 */
package app.storage

import adapter.StorageAdapter
import android.content.Context
import android.database.Cursor
import contract.KeyValueColumns
import database.LocalDatabase
import model.SdkInstance
import query.QueryParams

class LocalStorageAdapters(
    context: Context,
    plainEntitiesSdkInstance: SdkInstance,
    encryptedEntitiesSdkInstance: SdkInstance,
    private val dbHelper: LocalDatabase,
    private val encryptedDbHelper: LocalDatabase
) {

    val plainStorageAdapter: StorageAdapter = StorageAdapter(context, plainEntitiesSdkInstance)
    val encryptedStorageAdapter: StorageAdapter = StorageAdapter(context, encryptedEntitiesSdkInstance)

    fun migrateAttributeCacheTable() = migrate(
        "ATTRIBUTE_CACHE", AttributeCacheMigrateStartLog(this), AttributeCacheMigrateDoneLog(this),
        AttributeCacheMigrateLog(this), AttributeCacheCursorCloseLog(this)
    )

    fun migrateBatchDataTable() =
        migrate("BATCH_DATA", BatchDataMigrateStartLog(this), BatchDataMigrateDoneLog(this), BatchDataMigrateLog(this))

    fun migrateDataPointsTable() =
        migrate("DATAPOINTS", DataPointsMigrateStartLog(this), DataPointsMigrateDoneLog(this), DataPointsMigrateLog(this))

    fun migrateDeviceAttributesTable() = migrate(
        "DEVICE_ATTRIBUTES", DeviceAttributesMigrateStartLog(this), DeviceAttributesMigrateDoneLog(this),
        DeviceAttributesMigrateLog(this)
    )

    fun migrateKeyStoreTable() =
        migrate("KEY_VALUE_STORE", KeyStoreMigrateStartLog(this), KeyStoreMigrateDoneLog(this), KeyStoreMigrateLog(this))

    private fun migrate(
        table: String,
        startLog: () -> String,
        doneLog: () -> String,
        errorLog: () -> String,
        cursorCloseLog: (() -> String)? = null
    ) {
        val logger = encryptedStorageAdapter.sdkInstance.logger
        var cursor: Cursor? = null
        try {
            logger.log(message = startLog)
            cursor = dbHelper.query(table, QueryParams(KeyValueColumns.projection, null))
            while (cursor != null && cursor.moveToNext()) {
                val entry = plainStorageAdapter.keyValueEntryFromCursor(cursor)
                encryptedDbHelper.dbAdapter.insert(table, encryptedStorageAdapter.contentValuesFromKeyValueEntry(entry))
            }
            logger.log(message = doneLog)
        } catch (t: Throwable) {
            logger.log(1, t, message = errorLog)
        } finally {
            if (cursorCloseLog != null) logger.log(message = cursorCloseLog)
            cursor?.close()
        }
    }
}
