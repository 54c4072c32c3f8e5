/*
 * A shown campaign's data, built from its payload when its state is reset; a nudge's data also
 * carries its position.
 */
package campaigndata

import meta.InAppConfigMeta
import payload.ContainerPayload
import position.InAppPosition

/**
 * The class is open so that NonIntrusiveCampaignData can extend it. campaignId is a plain
 * constructor parameter, not a property of this class; it only goes on to InAppConfigMeta.
 */
open class CampaignData(
    val instanceId: String,
    campaignId: String,
    val campaignContext: Map<String, String>,
    val campaignName: String,
    val customPayload: Map<String, Any>?,
    val templateType: String,
    val inAppType: String,
    val supportedOrientations: Set<String>,
    val primaryContainer: ContainerPayload?,
) : InAppConfigMeta(campaignId)

/**
 * position comes between campaignName and customPayload here, unlike the base's parameter order.
 * Every other value is passed on to CampaignData in the base's order, so a caller passing
 * arguments by position must follow this class's order.
 */
class NonIntrusiveCampaignData(
    instanceId: String,
    campaignId: String,
    campaignContext: Map<String, String>,
    campaignName: String,
    val position: InAppPosition,
    customPayload: Map<String, Any>?,
    templateType: String,
    inAppType: String,
    supportedOrientations: Set<String>,
    primaryContainer: ContainerPayload?,
) : CampaignData(
    instanceId, campaignId, campaignContext, campaignName, customPayload, templateType, inAppType,
    supportedOrientations, primaryContainer,
)
