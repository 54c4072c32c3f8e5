/*
 * Lazily builds a log line showing the campaign dimensions used when creating the rating bar.
 */
package app.inapp.view

import coremodel.CampaignDimensions

class CampaignDimensionsLog(
    val creator: WidgetCreator,
    val dimensions: CampaignDimensions,
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Campaign dimensions: " + dimensions
    }
}
