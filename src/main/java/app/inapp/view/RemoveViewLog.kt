/*
 * Supplies the log text printed before the in-app view is removed.
 */
package app.inapp.view

object RemoveViewLog : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() : removing the in-app view from its parent"
    }
}
