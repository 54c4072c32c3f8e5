/*
 * Supplies the log text printed when a back key-down closes the in-app view.
 */
package app.inapp.view

object ActionLog : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() : back key pressed, closing the in-app view"
    }
}
