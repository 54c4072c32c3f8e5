/*
 * A tracked data point: its row id (-1 before it is stored), its time and its details text.
 */
package entity

data class DataPointEntity(val id: Long, val time: Long, val details: String)
