/*
 * Builds, when invoked, the log line naming the action a widget's click is about to run.
 */
package actionlogs

import actions.Action

class ActionLogMessage(
    val action: Action,
    val widgetId: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngine onClick() : widget $widgetId: will handle action $action"
    }
}
