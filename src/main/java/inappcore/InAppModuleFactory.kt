/*
 * The in-app module of each SDK instance (one per instance id, made on first use). Its view manager
 * keeps the ids of the nudges on show on each screen; dismissing a campaign takes it out of the
 * instance's registered campaigns.
 */
package inappcore

import android.content.Context
import enums.DismissReason
import meta.InAppConfigMeta
import model.SdkInstance
import registry.InAppRegistry
import java.util.concurrent.ConcurrentHashMap

object InAppModuleFactory {

    private val modules = ConcurrentHashMap<String, InAppModule>()

    @JvmStatic
    fun getInAppInstance(sdkInstance: SdkInstance): InAppModule =
        modules.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppModule(sdkInstance) }
}

class InAppModule(private val sdkInstance: SdkInstance) {

    val viewManager = ViewManager()

    fun dismiss(meta: InAppConfigMeta, reason: DismissReason) {
        sdkInstance.logger.log { "InApp_8.5.0_InAppModule dismiss() : ${meta.campaignId}, $reason" }
        InAppRegistry.getCampaigns(sdkInstance).remove(meta.campaignId)
    }
}

class ViewManager {

    val shownNudges: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    fun showNudge(context: Context, meta: InAppConfigMeta, screenName: String) {
        shownNudges.getOrPut(screenName) { ConcurrentHashMap.newKeySet() }.add(meta.campaignId)
    }

    fun clearNudge(screenName: String, campaignId: String) {
        shownNudges[screenName]?.remove(campaignId)
    }

    fun reset() = shownNudges.clear()
}
