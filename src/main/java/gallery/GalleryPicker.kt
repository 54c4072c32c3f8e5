/*
 * The app's gallery picker. An in-app campaign removed because the app went to the background is
 * reported to it with how it was dismissed, and it logs that. A user without a profile starts one
 * here (profile creation, whose submit opens the photo step); the photo step adds photos from the gallery or the camera.
 */
package gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import meta.InAppConfigMeta
import model.SdkInstance

object GalleryPicker {

    const val CREATE_PROFILE_ACTION = "get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
    const val UPDATE_PROFILE_ACTION = "get.lokal.warangalmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE"

    /** The photo selection that starts a new profile. */
    @JvmStatic
    fun openProfileSetup(context: Context) {
        context.startActivity(Intent(CREATE_PROFILE_ACTION).setPackage(context.packageName))
    }

    /** After login, a user whose profile does not exist yet starts one: profile creation, which takes no extras. */
    @JvmStatic
    fun launch(activity: Activity, profile: MatrimonySelfProfile, source: String?) =
        activity.startActivity(Intent(activity, MatrimonyProfileCreationActivityV2::class.java))

    /**
     * The photo selection, opening the gallery (mode 1) or the camera (mode 2): a new profile's photo step (its
     * CREATE action) keeps its action, any other opener updates an existing profile.
     */
    @JvmStatic
    fun launch(context: Context?, mode: Int, source: String?) {
        val action = (context as? Activity)?.intent?.action?.takeIf { it == CREATE_PROFILE_ACTION } ?: UPDATE_PROFILE_ACTION
        context?.startActivity(
            Intent(action).setPackage(context.packageName).putExtra("picker_mode", mode).putExtra("source", source)
        )
    }

    @JvmStatic
    fun dismissOnBackground(context: Context, instance: SdkInstance, meta: InAppConfigMeta, dismissType: String) {
        instance.logger.log { "GalleryPicker dismissOnBackground() : ${meta.campaignId} dismissed: $dismissType" }
    }
}
