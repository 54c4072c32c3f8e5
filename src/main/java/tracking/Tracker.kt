/*
 * The app's analytics tracker. It keeps the experiments the user is enrolled in, as the server
 * reports them, so that events can carry them, and writes each event with its screen, category and
 * those experiments to the log.
 */
package tracking

import android.os.Bundle
import logging.Logger

object Tracker {

    @Volatile
    private var enrolled: List<String> = emptyList()

    val enrolledExperiments: List<String>
        get() = enrolled

    fun setEnrolledExperiments(experiments: List<String>) {
        enrolled = experiments.toList()
    }

    @JvmStatic
    fun logEvent(name: String, type: String, screen: String, category: String?, params: Bundle) {
        val event = Bundle(params)
        event.putString("event_type", type)
        event.putString("screen_name", screen)
        event.putString("category", category ?: params.getString("category"))
        event.putStringArrayList("experiments", ArrayList(enrolled))
        Logger.log("$name $event")
    }

    /** A purchase of the amount, in paise, with its currency and content in params. */
    @JvmStatic
    fun logPurchase(amount: Int, params: Bundle) {
        val purchase = Bundle(params)
        purchase.putInt("value", amount)
        logEvent("purchase", "conversion", "", "payments", purchase)
    }
}
