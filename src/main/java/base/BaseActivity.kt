/*
 * The root of the app's screens: an AppCompat activity, so Compose content and fragments both work. Its
 * context is wrapped for the view pump, so that the pump's interceptors see each view it inflates.
 */
package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
}
