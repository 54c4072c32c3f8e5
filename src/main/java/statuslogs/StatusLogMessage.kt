/*
 * Builds, when invoked, the log line saying a widget's actions were not run for want of an activity.
 */
package statuslogs

class StatusLogMessage(
    val widgetId: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngine onClick() : widget $widgetId: no current activity, actions not handled"
    }
}
