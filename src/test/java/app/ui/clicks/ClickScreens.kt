package app.ui.clicks

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Adds the fragment to a started activity (a plain one unless given) and hands it back. */
fun <F : Fragment> host(fragment: F, activity: FragmentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): F {
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Clicks the fragment's view with the id and runs what the click posted. */
fun click(fragment: Fragment, id: Int) {
    fragment.requireView().requireViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Whether the tracker logged the event. */
fun logged(event: String) = ShadowLog.getLogsForTag("Matrimony").any { it.msg.startsWith("$event ") }
