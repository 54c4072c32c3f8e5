/*
 * The in-app campaigns on show: each SDK instance's campaigns by campaign id, and their views.
 */
package registry

import android.view.View
import meta.InAppConfigMeta
import model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object InAppRegistry {

    private val campaigns = ConcurrentHashMap<String, MutableMap<String, InAppConfigMeta>>()

    @JvmStatic
    val inAppViews: MutableMap<String, View> = ConcurrentHashMap()

    @JvmStatic
    fun getCampaigns(sdkInstance: SdkInstance): MutableMap<String, InAppConfigMeta> =
        campaigns.getOrPut(sdkInstance.instanceMeta.instanceId) { ConcurrentHashMap() }
}
