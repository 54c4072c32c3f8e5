/*
 * The app's analytics. AnalyticsProvider is the entry point through which code without injection
 * reaches the tracker: the application's component implements it, and Bc.X_2.J finds it.
 */
package analytics

import tracking.Tracker

object Analytics {
    interface AnalyticsProvider {
        fun tracker(): Tracker
    }
}
