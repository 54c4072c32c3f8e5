/*
 * Maps rows laid out as KeyValueColumns.projection to KeyValueEntry objects and back, under one
 * SdkInstance: values are decrypted when read and prepared (encrypted where the instance has a
 * key) when written.
 */
package adapter

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import entity.KeyValueEntry
import model.SdkInstance
import utils.StorageUtils

class StorageAdapter(val context: Context, val sdkInstance: SdkInstance) {

    fun keyValueEntryFromCursor(cursor: Cursor): KeyValueEntry {
        val value = StorageUtils.decryptValue(sdkInstance, cursor.getString(2))
        return KeyValueEntry(cursor.getLong(0), cursor.getLong(3), cursor.getString(1), value)
    }

    // An entry without a row id (-1) gets one from the database on insert.
    fun contentValuesFromKeyValueEntry(entry: KeyValueEntry): ContentValues {
        val contentValues = ContentValues()
        if (entry.id != -1L) {
            contentValues.put("_id", entry.id)
        }
        contentValues.put("key", entry.key)
        contentValues.put("value", StorageUtils.prepareValue(context, sdkInstance, entry.value))
        contentValues.put("timestamp", entry.timestamp)
        return contentValues
    }
}
