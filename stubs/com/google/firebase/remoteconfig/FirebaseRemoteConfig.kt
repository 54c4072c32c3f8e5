/*
 * Stand-in for Firebase Remote Config, a service that needs a Firebase project: the values the service
 * publishes are read from remote_config.json beside this file. fetchAndActivate makes the published
 * values the active ones and then answers, at once, that the fetch succeeded; getString and
 * getKeysByPrefix read the active values as the real service does ("" for a key it lacks).
 */
package com.google.firebase.remoteconfig

import com.google.gson.JsonParser

class FirebaseRemoteConfig {

    /** The values the service publishes, as JSON text or plain strings. */
    val published: MutableMap<String, String> =
        JsonParser.parseString(javaClass.getResource("remote_config.json")!!.readText()).asJsonObject.entrySet()
            .associateTo(LinkedHashMap()) { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }

    private var active: Map<String, String> = emptyMap()

    fun fetchAndActivate(onComplete: (Boolean) -> Unit) {
        active = HashMap(published)
        onComplete(true)
    }

    fun getString(key: String): String = active[key] ?: ""

    fun getKeysByPrefix(prefix: String): Set<String> = active.keys.filterTo(HashSet()) { it.startsWith(prefix) }

    companion object {
        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance() = default
    }
}
