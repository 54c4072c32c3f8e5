/*
 * The analytics parameters of the own-profile screens: the profile's attributes, and for an upload
 * the option chosen.
 */
package events

import android.content.Context
import android.os.Bundle
import helpers.MatrimonyHelper
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

object ProfileIntents {

    @JvmStatic
    fun forSelfProfileScreen(context: Context, profile: MatrimonySelfProfile) = MatrimonyHelper.getProfileAttributes(context, profile)

    @JvmStatic
    fun forVerificationScreen(context: Context, profile: MatrimonySelfProfile) = MatrimonyHelper.getProfileAttributes(context, profile)

    @JvmStatic
    fun forUploadOption(context: Context, profile: MatrimonySelfProfile?, option: String): Bundle {
        val params = profile?.let { MatrimonyHelper.getProfileAttributes(context, it) } ?: Bundle()
        params.putString("upload_option", option)
        return params
    }
}
