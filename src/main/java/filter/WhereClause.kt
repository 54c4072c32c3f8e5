/*
 * A selection with its arguments. The trailing int the decompiled callers pass is kept as a
 * parameter and not used.
 */
package filter

@Suppress("UNUSED_PARAMETER")
class WhereClause(val selection: String, val selectionArgs: Array<String>, defaultsMask: Int = 0)
