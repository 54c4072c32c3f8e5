/*
 * Base of the screens that take their repositories from the activity's component: n() is that
 * component (it implements each screen's injector interface), inject() hands it the screen.
 */
package base

abstract class BaseListingActivity : BaseActivity() {

    private val componentManager = hb.a_2(this)

    fun n(): Any = componentManager.n()

    open fun inject() {}
}
