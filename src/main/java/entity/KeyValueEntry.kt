/*
 * One row of a storage table: its row id (-1 before it is stored), the time it was written, its key
 * and its value. Entries of the KEY_VALUE_STORE table are the key store's entities too.
 */
package entity

data class KeyValueEntry(val id: Long, val timestamp: Long, val key: String, val value: String)

typealias KeyStoreEntity = KeyValueEntry
