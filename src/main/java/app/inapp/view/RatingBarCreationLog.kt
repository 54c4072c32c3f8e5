/*
 * Builds, when invoked, a log line naming the rating widget about to be created.
 */
package app.inapp.view

import payload.WidgetModel

class RatingBarCreationLog(
    val creator: WidgetCreator,
    val widget: WidgetModel,
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Will create rating widget: " + widget
    }
}
