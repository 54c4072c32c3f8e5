/*
 * How often a campaign was shown and when it was last shown.
 */
package campaign

data class CampaignState(val showCount: Long, val lastShowTime: Long)
