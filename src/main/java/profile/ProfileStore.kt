/*
 * What the app keeps for the user's own profile: the campaign and blocker states it was given. The
 * sign-in (user id and auth) is kept apart and stays.
 */
package profile

import android.content.Context
import android.preference.PreferenceManager

object ProfileStore {

    private val KEYS = listOf("campaign_id", "campaign_ui_variant_new", "multi_district_blocker_info_state")

    @JvmStatic
    fun clear(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        KEYS.forEach { editor.remove(it) }
        editor.apply()
    }
}
