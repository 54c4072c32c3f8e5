package app.storage

class KeyValueInsertLog(val store: KeyValueStore) : () -> String {

    override fun invoke(): String {
        return "Core_KeyValueStore insert() : "
    }
}
