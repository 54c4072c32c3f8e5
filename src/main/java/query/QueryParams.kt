/*
 * What a query reads: the columns, an optional where clause, an optional order and a row limit
 * (0 or less reads every row). The trailing int the decompiled callers pass is kept as a parameter
 * and not used.
 */
package query

import filter.WhereClause

@Suppress("UNUSED_PARAMETER")
class QueryParams(
    val projection: Array<String>,
    val whereClause: WhereClause?,
    val orderBy: String? = null,
    val limit: Int = 0,
    defaultsMask: Int = 0
)
