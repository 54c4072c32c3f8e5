/*
 * A selection with its arguments.
 */
package filter

class WhereClause(val selection: String, val selectionArgs: Array<String>)
