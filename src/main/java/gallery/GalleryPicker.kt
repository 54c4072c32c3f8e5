/*
 * The app's gallery picker. An in-app campaign removed because the app went to the background is
 * reported to it with how it was dismissed, and it logs that.
 */
package gallery

import android.content.Context
import meta.InAppConfigMeta
import model.SdkInstance

object GalleryPicker {

    @JvmStatic
    fun dismissOnBackground(context: Context, instance: SdkInstance, meta: InAppConfigMeta, dismissType: String) {
        instance.logger.log { "GalleryPicker dismissOnBackground() : ${meta.campaignId} dismissed: $dismissType" }
    }
}
