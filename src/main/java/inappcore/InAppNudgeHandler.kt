/*
 * Nudge helpers: the context a campaign's data carries (its id and name), and removal of a campaign's
 * nudge waiting at a position in the cache.
 */
package inappcore

import model.SdkInstance
import payload.InAppPayload
import position.InAppPosition

object InAppNudgeHandler {

    @JvmStatic
    fun campaignContext(payload: InAppPayload): Map<String, String> =
        mapOf("campaign_id" to payload.campaignId, "campaign_name" to payload.campaignName)

    @JvmStatic
    fun removeNudge(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
        sdkInstance.logger.log { "InApp_8.5.0_InAppNudgeHandler removeNudge() : $campaignId at $position" }
        InAppCacheManager.instance?.pendingNudges?.remove(position, campaignId)
    }
}
