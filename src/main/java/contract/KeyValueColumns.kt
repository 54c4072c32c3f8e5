/*
 * The columns every storage table has, in the order the storage adapter reads them.
 */
package contract

object KeyValueColumns {

    @JvmStatic
    val projection: Array<String> = arrayOf("_id", "key", "value", "timestamp")
}
