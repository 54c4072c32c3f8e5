/*
 * Keeps string values in the KEY_VALUE_STORE table, matched by key. get queries the table and maps
 * the first row through the storage adapter; put calls get first, then either rewrites the row
 * through update or builds and inserts a new row itself. Every value is stored as its toString()
 * text as StorageUtils.prepareValue prepares it (encrypted for an SdkInstance with a key), with the
 * current time as its timestamp, and failures are logged instead of thrown.
 */
package app.storage

import adapter.StorageAdapter
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import contract.KeyValueColumns
import database.DatabaseErrorLog
import database.LocalDatabase
import entity.KeyValueEntry
import filter.WhereClause
import logging.Logger
import model.SdkInstance
import query.QueryParams
import utils.StorageUtils

class KeyValueStore(context: Context, val databaseManager: LocalDatabase, val sdkInstance: SdkInstance) {

    val storageAdapter: StorageAdapter = StorageAdapter(context, sdkInstance)

    /**
     * Returns the entry for key, or null when no row matches or the query throws; errors are
     * logged and never rethrown.
     */
    fun get(key: String): KeyValueEntry? {
        var cursor: Cursor? = null
        try {
            cursor = databaseManager.query(
                "KEY_VALUE_STORE",
                QueryParams(KeyValueColumns.projection, WhereClause("key = ? ", arrayOf(key)))
            )
            // Only the first row is mapped, so if several rows share a key the others are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                return storageAdapter.keyValueEntryFromCursor(cursor)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = { "Core_KeyValueStore get() : " })
        } finally {
            // Closing in finally releases the cursor on every path, including the early return
            // inside try.
            cursor?.close()
        }
        return null
    }

    // Updates the entry stored under the key, or inserts a new one when there is none.
    fun put(value: Any, key: String) {
        try {
            // Because get returns null on failure as well as on absence, a failed lookup leads to
            // an insert attempt.
            val entry = get(key)
            if (entry != null) {
                val id = entry.id
                val stringValue = value.toString()
                val currentTime = System.currentTimeMillis()
                // The replacement keeps the old id but gets a fresh timestamp; for example,
                // put(42, "k") stores the text "42" with the current time.
                update(KeyValueEntry(id, currentTime, key, stringValue))
            } else {
                try {
                    val stringValue = value.toString()
                    val currentTime = System.currentTimeMillis()
                    val contentValues = ContentValues()
                    // A new entry has no row id yet.
                    val id = -1L
                    if (id != -1L) {
                        contentValues.put("_id", id)
                    }
                    contentValues.put("key", key)
                    contentValues.put("value", StorageUtils.prepareValue(storageAdapter.context, storageAdapter.sdkInstance, stringValue))
                    contentValues.put("timestamp", currentTime)
                    databaseManager.dbAdapter.insert("KEY_VALUE_STORE", contentValues)
                } catch (t: Throwable) {
                    // Insert failures are logged here with the insert message, so the outer put
                    // handler sees only lookup or update errors.
                    sdkInstance.logger.log(1, t, message = KeyValueInsertLog(this))
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = KeyValuePutLog(this))
        }
    }

    /**
     * Rows are matched by key, not by entry.id, so every row with that key receives the new
     * values.
     */
    fun update(entry: KeyValueEntry) {
        try {
            val contentValues = storageAdapter.contentValuesFromKeyValueEntry(entry)
            val whereArgs = arrayOf(entry.key)
            val dbAdapter = databaseManager.dbAdapter
            try {
                dbAdapter.helper.writableDatabase.update("KEY_VALUE_STORE", contentValues, "key = ? ", whereArgs)
            } catch (t: Throwable) {
                // Write failures stop here and go to Logger with the adapter's error message, so
                // the outer handler only covers building the ContentValues.
                Logger.printLog(1, t, message = DatabaseErrorLog(dbAdapter))
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = { "Core_KeyValueStore update() : " })
        }
    }
}
