/*
 * An action an in-app widget runs when it is clicked; inapp.ActionHandler does its work. A navigation
 * action opens its link; a content action copies its content, which an input widget sets through
 * setActionsContent, to the clipboard.
 */
package actions

sealed class Action

data class NavigationAction(val url: String) : Action()

data class ContentAction(var content: String) : Action()
