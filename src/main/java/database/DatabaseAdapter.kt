/*
 * Reads and writes the tables of one database through its SQLiteOpenHelper. Failures are thrown
 * to the caller, which logs them.
 */
package database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import filter.WhereClause
import query.QueryParams

class DatabaseAdapter(val helper: SQLiteOpenHelper) {

    /**
     * insertOrThrow returns the new row's id and throws SQLException on failure, where insert
     * would return -1.
     */
    fun insert(table: String, contentValues: ContentValues): Long =
        helper.writableDatabase.insertOrThrow(table, null, contentValues)

    fun query(table: String, queryParams: QueryParams): Cursor {
        val where = queryParams.whereClause
        // A limit of zero or below means no limit. For example, limit 0 becomes null and returns
        // every matching row, while limit 5 becomes "5".
        val limit = if (queryParams.limit > 0) queryParams.limit.toString() else null
        // No grouping or having is applied, and a null whereClause selects every row of the table.
        return helper.readableDatabase.query(
            table, queryParams.projection, where?.selection, where?.selectionArgs, null, null, queryParams.orderBy, limit
        )
    }

    /**
     * Returns the number of rows changed, which is 0 when no row matches.
     */
    fun update(table: String, contentValues: ContentValues, whereClause: WhereClause): Int =
        helper.writableDatabase.update(table, contentValues, whereClause.selection, whereClause.selectionArgs)

    /**
     * A null whereClause passes null selection, which deletes every row of the table. Returns the
     * number of rows removed.
     */
    fun delete(table: String, whereClause: WhereClause?): Int =
        helper.writableDatabase.delete(table, whereClause?.selection, whereClause?.selectionArgs)
}
