/*
 * Base of the matrimony screens: names the screen, and gives it analytics that send each event
 * through the tracker with that screen name.
 */
package base

import android.os.Bundle
import attributes.EventAttributes
import tracking.Tracker

abstract class BaseMatrimonyActivity : BaseListingActivity() {

    @JvmField
    val analytics = Analytics()

    abstract fun getScreenName(): String

    /** How an API call of the screen ended (type: error or slow_connection), with its message. */
    fun logApiResult(type: String, status: String, message: String?) {
        val params = Bundle()
        params.putString("type", type)
        params.putString("status", status)
        params.putString("message", message)
        analytics.trackEvent("api_result", "api", params)
    }

    inner class Analytics {
        @JvmField
        val screenName = getScreenName()

        fun trackEvent(name: String, type: String, params: Bundle) =
            Tracker.logEvent(name, type, getScreenName(), null, params)

        fun logEvent(name: String, screen: String, params: Bundle) = Tracker.logEvent(name, "event", screen, null, params)

        /** A notification opened with the given action. */
        fun trackNotification(name: String, action: String?, params: Bundle) =
            Tracker.logEvent(name, "notification", getScreenName(), action, params)

        fun trackScreenView(name: String, category: String, params: Bundle) =
            Tracker.logEvent(name, "screen_view", getScreenName(), category, params)

        fun trackView(params: Bundle, name: String) = Tracker.logEvent(name, "screen_view", getScreenName(), null, params)

        fun trackTap(name: String, category: String, params: Bundle?) =
            Tracker.logEvent(name, "tap", getScreenName(), category, params ?: Bundle())

        fun trackTap(params: Bundle, name: String) = Tracker.logEvent(name, "tap", getScreenName(), null, params)

        /** A step of a payment (the action, such as order_create) with its status in params. */
        fun trackPaymentStatus(params: Bundle, action: String) =
            Tracker.logEvent(action, "payment_status", getScreenName(), null, params)
    }

    companion object {
        /**
         * Category goes straight into the bundle and status goes through setStatus. The action is
         * passed separately.
         */
        @JvmStatic
        fun logPaymentEvent(activity: BaseMatrimonyActivity, action: String, status: String) {
            val attributes = EventAttributes()
            val params = attributes.bundle
            params.putString("category", "matrimony")
            attributes.setStatus(status)
            activity.analytics.trackPaymentStatus(params, action)
        }
    }
}
