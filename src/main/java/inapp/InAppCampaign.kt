/*
 * A stored in-app campaign: its id and its payload text.
 */
package inapp

data class InAppCampaign(val campaignId: String, val payload: String)
