/*
 * The app's remote config. On the app's start, fetch() fetches and activates the remote values and, once
 * they are in, syncs them (EventRunnable's default kind): each binding puts one value into the app's
 * preferences under its key, a value the remote config lacks is left as it was, and one that cannot be
 * read is logged and skipped.
 */
package remoteconfig

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.tasks.EventRunnable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import logging.Logger
import java.lang.reflect.Type

class RemoteConfigBinder(val context: Context, val config: FirebaseRemoteConfig) {

    companion object {
        @JvmStatic
        fun fetch(context: Context) {
            val config = FirebaseRemoteConfig.getInstance()
            config.fetchAndActivate { fetched -> if (fetched) EventRunnable(RemoteConfigBinder(context, config), 19).run() }
        }

        @JvmStatic
        fun bind(binding: ConfigBinding) {
            try {
                binding.bind()
            } catch (e: Exception) {
                Logger.log(1, e) { "remote config ${binding.key} not bound" }
            }
        }
    }
}

/** One remote value, put into the preferences under the same key as store writes it. */
abstract class ConfigBinding(private val binder: RemoteConfigBinder, val key: String) {
    fun bind() {
        if (key !in binder.config.getKeysByPrefix(key)) return
        val editor = PreferenceManager.getDefaultSharedPreferences(binder.context).edit()
        store(editor, binder.config.getString(key)).apply()
    }

    protected abstract fun store(editor: SharedPreferences.Editor, value: String): SharedPreferences.Editor
}

open class StringBinding(binder: RemoteConfigBinder, key: String) : ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) = editor.putString(key, value)
}

open class BooleanBinding(binder: RemoteConfigBinder, key: String) : ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) = editor.putBoolean(key, value.toBooleanStrict())
}

open class IntBinding(binder: RemoteConfigBinder, key: String) : ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) = editor.putInt(key, value.toInt())
}

open class LongBinding(binder: RemoteConfigBinder, key: String) : ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) = editor.putLong(key, value.toLong())
}

/** A JSON list of strings, kept as a string set. */
open class StringListBinding(binder: RemoteConfigBinder, key: String, private val gson: Gson, private val type: Type) :
    ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) =
        editor.putStringSet(key, gson.fromJson<List<String>>(value, type).toSet())
}

/** A JSON object, kept as its compact JSON text. */
open class JsonBinding(private val gson: Gson, binder: RemoteConfigBinder, key: String) : ConfigBinding(binder, key) {
    override fun store(editor: SharedPreferences.Editor, value: String) =
        editor.putString(key, gson.toJson(JsonParser.parseString(value).asJsonObject))
}
