/*
 * Reads and writes the app's default shared preferences. putInt and getInt take the value, or the
 * default, before the key; the others take the key first.
 */
package lokal.libraries.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceUtils {

    private fun preferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean) =
        preferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) =
        preferences(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long) = preferences(context).getLong(key, defaultValue)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = preferences(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun getInt(context: Context, defaultValue: Int, key: String) = preferences(context).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) = preferences(context).edit().putInt(key, value).apply()

    /** Adds one to the count under the key (0 while there is none); without a context nothing is counted. */
    @JvmStatic
    fun incrementCount(context: Context?, key: String) = context?.let { putInt(it, getInt(it, 0, key) + 1, key) }
}
