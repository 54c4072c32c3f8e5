/*
 * An in-app campaign as its payload describes it. Its template type is its display type, and its
 * position is its nudge configuration; the campaign id is read as a property or a call.
 */
package payload

import position.InAppPosition

class InAppPayload(
    val campaignId: String,
    val campaignName: String,
    val templateType: String,
    val position: InAppPosition,
    val customPayload: Map<String, Any>?,
    val inAppType: String,
    val supportedOrientations: Set<String>,
    val primaryContainer: ContainerPayload?,
) : BasePayload(templateType) {

    val nudgeConfig: InAppPosition get() = position

    fun campaignId(): String = campaignId
}
