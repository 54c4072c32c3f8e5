/*
 * What a query reads: the columns, an optional where clause, an optional order and a row limit
 * (0 or less reads every row).
 */
package query

import filter.WhereClause

class QueryParams(
    val projection: Array<String>,
    val whereClause: WhereClause?,
    val orderBy: String? = null,
    val limit: Int = 0
)
