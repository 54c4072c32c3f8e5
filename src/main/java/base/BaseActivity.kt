/*
 * The root of the app's screens: an AppCompat activity, so Compose content and fragments both work.
 */
package base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
