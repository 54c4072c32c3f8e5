/*
 * Base of the matrimony screens: names the screen, and gives it analytics that send each event
 * through the tracker with that screen name.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import tracking.Tracker

abstract class BaseMatrimonyActivity : AppCompatActivity() {

    val analytics = Analytics()

    abstract fun getScreenName(): String

    inner class Analytics {
        fun trackEvent(name: String, type: String, params: Bundle) =
            Tracker.logEvent(name, type, getScreenName(), null, params)

        /** A notification opened with the given action. */
        fun trackNotification(name: String, action: String?, params: Bundle) =
            Tracker.logEvent(name, "notification", getScreenName(), action, params)

        fun trackScreenView(name: String, category: String, params: Bundle) =
            Tracker.logEvent(name, "screen_view", getScreenName(), category, params)

        fun trackTap(name: String, category: String, params: Bundle?) =
            Tracker.logEvent(name, "tap", getScreenName(), category, params ?: Bundle())

        /** A step of a payment (the action, such as order_create) with its status in params. */
        fun trackPaymentStatus(params: Bundle, action: String) =
            Tracker.logEvent(action, "payment_status", getScreenName(), null, params)
    }
}
