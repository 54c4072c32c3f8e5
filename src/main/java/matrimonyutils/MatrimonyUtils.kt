/*
 * Matrimony helpers for the payment screens.
 */
package matrimonyutils

import android.app.Activity
import android.os.Bundle
import base.BaseMatrimonyActivity
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import profileenums.ProfileStatus
import toasts.Toasts

object MatrimonyUtils {

    /** The user's profile from the profiles found for the user, or one marked PROFILE_NOT_EXIST when none is. */
    @JvmStatic
    fun getSelfProfile(profiles: List<MatrimonySelfProfile>?): MatrimonySelfProfile =
        profiles?.firstOrNull() ?: MatrimonySelfProfile().apply { profileStatus = ProfileStatus.PROFILE_NOT_EXIST }

    /** A gateway this build cannot pay through: the user is told and the event tracked. */
    @JvmStatic
    fun handleUnsupportedGateway(activity: Activity, analytics: BaseMatrimonyActivity.Analytics) {
        Toasts.show(activity, activity.getString(R.string.error_generic))
        analytics.trackEvent("unsupported_payment_gateway", "payments", Bundle())
    }
}
