/*
 * The app. It keeps itself in AppHolder, tracks the activity on show (ActivityTracker) and is the analytics
 * entry point (AnalyticsProvider) through which code without injection reaches the tracker. Its startup
 * work (EventRunnable kind 17) updates the push token through commonLokalRetrofitClient and reports a
 * fresh install or an update to versionTracker(); then it fetches the remote config.
 */
package get.lokal.matrimony.application

import analytics.Analytics.AnalyticsProvider
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import app.AppHolder
import app.tasks.EventRunnable
import inappcore.ActivityTracker
import logging.Logger
import lokal.libraries.common.utils.PreferenceUtils
import remoteconfig.RemoteConfigBinder
import tracking.Tracker

class MatrimonyApplication : Application(), AnalyticsProvider {

    val commonLokalRetrofitClient = LokalRetrofitClient()

    override fun onCreate() {
        super.onCreate()
        AppHolder.application = this
        registerActivityLifecycleCallbacks(ActivityTracker)
        EventRunnable(this, 17).run()
        RemoteConfigBinder.fetch(this)
    }

    override fun tracker() = Tracker

    fun versionTracker() = VersionTracker(this)

    /** The app's calls to the account server. */
    class LokalRetrofitClient {
        /** Sends the device's push token for the signed-in user; no push service runs here, so there is none to send. */
        fun updateFirebaseToken(source: String) = Logger.log("updateFirebaseToken from $source: no push token")
    }

    /**
     * Keeps the installed version code in current_version, and tracks the install or update that brought it. A fresh
     * install is the app's first start, after which first_launch is false: later starts count launch days.
     */
    class VersionTracker(private val context: Context) {
        fun onFreshInstall() {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_launch", false).apply()
            record("app_installed")
        }

        fun onAppUpdated() = record("app_updated")

        private fun record(event: String) {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
            PreferenceUtils.putInt(context, version, "current_version")
            Tracker.logEvent(event, "app", "", null, Bundle())
        }
    }
}
