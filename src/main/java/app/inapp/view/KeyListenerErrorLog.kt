/*
 * Supplies the log prefix printed when the key listener throws.
 */
package app.inapp.view

object KeyListenerErrorLog : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() : "
    }
}
