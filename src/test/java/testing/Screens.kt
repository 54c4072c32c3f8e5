package testing

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.view.children
import app.AppHolder
import com.razorpay.Checkout
import filtercache.FilterCacheHolder
import matrimony.data.ApiProvider
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.creation.ui.resetComposeDispatcher
import server.MatrimonyServer
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Runs the main looper until the condition holds (10 s at most). */
fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** The texts that the activity shows, in its views and in its Compose content. */
fun screenTexts(activity: Activity): List<String> = nodes(activity.window.decorView).flatMap { it.second }

/** Taps the Compose node that shows the text. */
fun tap(activity: Activity, text: String) {
    val node = nodes(activity.window.decorView).mapNotNull { it.first }.first { text in nodeTexts(it) }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun nodeTexts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

private fun nodes(view: View): List<Pair<SemanticsNode?, List<String>>> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).map { it to nodeTexts(it) }
    view is TextView -> listOf(null to listOf(view.text.toString()))
    view is ViewGroup -> view.children.flatMap { nodes(it) }.toList()
    else -> emptyList()
}

/** The signature that the stand-in server takes for the data ("order id|payment id"): HMAC-SHA256 under its key secret. */
fun razorpaySignature(data: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec("stand_in_secret".toByteArray(), "HmacSHA256"))
    return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
}

/**
 * The stand-in server for one test, with the app pointed at it and user 1007 (profile 7) signed in.
 * Afterwards the main looper runs what is due, the checkout answers unpaid again and no filter set is kept.
 */
class SignedInServer : ExternalResource() {
    lateinit var server: MatrimonyServer

    override fun before() {
        // An earlier test's late answer can leave Compose's dispatcher waiting on that test's choreographer
        resetComposeDispatcher()
        server = MatrimonyServer()
        System.setProperty(ApiProvider.BASE_URL_SETTING, server.baseUrl)
        AppHolder.application = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(AppHolder.application!!).edit()
            .putBoolean("is_auth", true).putString("lokal_id", "1007").commit()
    }

    override fun after() {
        // Compose's UI dispatcher outlives the test: what it has posted runs now, or the reset drops it and
        // the next test's screens never recompose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Checkout.answer = null
        FilterCacheHolder.FilterCache.filterData = null
        AppHolder.application = null
        System.clearProperty(ApiProvider.BASE_URL_SETTING)
        server.close()
    }
}
