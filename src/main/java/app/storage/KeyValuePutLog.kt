package app.storage

class KeyValuePutLog(val store: KeyValueStore) : () -> String {

    override fun invoke(): String {
        return "Core_KeyValueStore put() : "
    }
}
