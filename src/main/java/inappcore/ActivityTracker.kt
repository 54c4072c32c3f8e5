/*
 * Tracks the activity the user sees: registered as the application's activity lifecycle callbacks, it
 * takes each resumed activity as the current one and lets it go when it pauses. The screen name is the
 * current activity's class name. isInAppVisible says whether an in-app view is on show.
 */
package inappcore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null

    @JvmStatic
    var isInAppVisible: Boolean = false

    @JvmStatic
    fun currentActivity(): Activity? = current?.get()

    @JvmStatic
    fun currentActivityName(): String? = currentActivity()?.javaClass?.name

    @JvmStatic
    fun screenName(): String = currentActivityName() ?: ""

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
