/*
 * Lazily builds the log line confirming a rating bar was created.
 */
package app.inapp.view

class RatingBarCreatedLog(
    val creator: WidgetCreator
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : MoECustomRatingBar created successfully."
    }
}
