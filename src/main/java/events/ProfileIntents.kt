/*
 * The analytics parameters of the profile screens: the own-profile screens' profile attributes (for an
 * upload with the option chosen), and a profile form screen's id as its screen name.
 */
package events

import android.content.Context
import android.os.Bundle
import attributes.EventAttributes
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

    @JvmStatic
    fun getScreenParams(context: Context?, screenId: String): Bundle =
        EventAttributes().apply { setScreenName(screenId) }.bundle
}
