/*
 * Lays the app's banner over an activity's content: its close button takes it off again, its link opens the
 * banner's page. parentRef is the layout the banner lies in.
 */
package banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat.requireViewById
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.RetryClickListener
import get.lokal.warangalmatrimony.R
import java.lang.ref.WeakReference

object OverlayHolder {

    @JvmStatic
    var parentRef: WeakReference<ViewGroup>? = null

    @JvmStatic
    fun show(activity: Activity) {
        val parent = ActivityCompat.requireViewById<ViewGroup>(activity, android.R.id.content)
        val banner = activity.layoutInflater.inflate(R.layout.layout_banner, parent, false)
        requireViewById<View>(banner, R.id.banner_close).setOnClickListener(MultiActionClickListener(activity, 2))
        requireViewById<View>(banner, R.id.banner_open).setOnClickListener(RetryClickListener(activity, 2))
        parent.addView(banner)
        parentRef = WeakReference(parent)
    }
}
