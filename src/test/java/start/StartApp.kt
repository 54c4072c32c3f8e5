package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import matrimony.data.ApiProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MatrimonyServer
import testing.screenTexts
import java.time.Duration

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows and where it went next:
 * `mvn -q test -Dtest=StartApp` opens the launcher screen. -Dstart.action=ACTION starts the activity that
 * answers the action instead, -Dstart.extras=key=value,... gives the intent string extras, -Dstart.prefs=
 * key=value,... stores string preferences first (lokal_id=1007 signs user 1007 in), and -Dstart.server=none
 * leaves the seeded stand-in server off.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun pairs(name: String) =
        System.getProperty(name).orEmpty().split(',').filter { '=' in it }.map { it.substringBefore('=') to it.substringAfter('=') }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = if (System.getProperty("start.server") == "none") null else MatrimonyServer()
        server?.let { System.setProperty(ApiProvider.BASE_URL_SETTING, it.baseUrl) }
        val preferences = PreferenceManager.getDefaultSharedPreferences(app).edit()
        pairs("start.prefs").forEach { (key, value) -> preferences.putString(key, value) }
        preferences.commit()
        val intent = System.getProperty("start.action")?.let(::Intent)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(app.packageName)
        pairs("start.extras").forEach { (key, value) -> intent.putExtra(key, value) }
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (screenTexts(activity).let { it.isEmpty() || it == listOf("Loading…") } && shadowOf(activity).peekNextStartedActivity() == null &&
            !activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        val texts = screenTexts(activity)
        val next = shadowOf(activity).peekNextStartedActivity()
        println("screen: $name${if (activity.isFinishing) " (finishing)" else ""}")
        println("shows: $texts")
        println("next: ${next?.toUri(0) ?: "none"}")
        server?.close()
        System.clearProperty(ApiProvider.BASE_URL_SETTING)
        assertTrue(texts.isNotEmpty() || next != null)
    }
}
