/*
 * The app's analytics. AnalyticsProvider is the entry point through which code without injection
 * reaches the tracker: the application's component implements it, and Bc.X_2.J finds it. An event's parameters
 * are built with AnalyticsBundleBuilder, the app's EventAttributes.
 */
package analytics

import tracking.Tracker

typealias AnalyticsBundleBuilder = attributes.EventAttributes

object Analytics {
    interface AnalyticsProvider {
        fun tracker(): Tracker
    }
}
