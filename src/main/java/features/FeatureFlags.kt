/*
 * Switches of the profile creation flow. The interests step follows the relation step only while it is on.
 */
package features

object FeatureFlags {

    @JvmStatic
    var interestsStepEnabled = false

    @JvmStatic
    fun isInterestsStepEnabled() = interestsStepEnabled
}
