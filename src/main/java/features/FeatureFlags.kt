/*
 * Switches of the profile creation flow, as the remote config sync keeps them in the app's preferences. The
 * interests step follows the relation step only while "interests_step_enabled" is on.
 */
package features

import app.AppHolder
import lokal.libraries.common.utils.PreferenceUtils

object FeatureFlags {

    @JvmStatic
    fun isInterestsStepEnabled() =
        AppHolder.application?.let { PreferenceUtils.getBoolean(it, "interests_step_enabled", false) } ?: false
}
