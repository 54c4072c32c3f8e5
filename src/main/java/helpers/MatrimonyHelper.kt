/*
 * Matrimony helpers: a profile's analytics attributes and the colours that packages name.
 */
package helpers

import android.content.Context
import android.os.Bundle
import androidx.compose.ui.graphics.Color
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

object MatrimonyHelper {

    @JvmStatic
    fun getProfileAttributes(context: Context, profile: MatrimonySelfProfile): Bundle {
        val attributes = Bundle()
        attributes.putString("profile_id", profile.id.toString())
        attributes.putString("gender", profile.gender?.name)
        attributes.putString("state_id", profile.stateId.toString())
        return attributes
    }

    /** A colour written as #RRGGBB or #AARRGGBB; a package that names none shows the fallback, white unless given. */
    @JvmStatic
    fun parseHexColor(hex: String?, fallback: Color = Color.White): Color =
        if (hex.isNullOrEmpty()) fallback else Color(android.graphics.Color.parseColor(hex))
}
