/*
 * Supplies the log text printed whenever the key listener returns false.
 */
package app.inapp.view

object KeyListenerFallbackLog : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() :"
    }
}
