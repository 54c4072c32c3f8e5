/*
 * One SQLite database of the storage code, named by its caller (a plain and an encrypted one can
 * stand side by side). Every table has the KeyValueColumns layout; query reads through the adapter.
 */
package database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import query.QueryParams

class LocalDatabase(context: Context, name: String) {

    val dbAdapter: DatabaseAdapter = DatabaseAdapter(object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            for (table in TABLES) {
                db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, timestamp INTEGER)")
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    })

    fun query(table: String, queryParams: QueryParams): Cursor? = dbAdapter.query(table, queryParams)

    companion object {
        val TABLES = listOf(
            "KEY_VALUE_STORE", "ATTRIBUTE_CACHE", "DATAPOINTS", "DEVICE_ATTRIBUTES", "BATCH_DATA", "SESSIONS", "INAPP_CAMPAIGNS"
        )
    }
}
