/*
 * Supplies the log text printed before the exit animation is set.
 */
package app.inapp.view

object AnimationLog : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() : playing the exit animation"
    }
}
