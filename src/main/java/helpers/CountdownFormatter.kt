/*
 * The offer countdown: the offer ends at the time (ms since the epoch) stored under
 * payment_offer_end_time, and the time left reads as hours, minutes and seconds.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import lokal.feature.matrimony.R
import java.util.Locale

object CountdownFormatter {

    const val END_TIME_KEY = "payment_offer_end_time"

    /** Milliseconds until the offer ends (0 or less once it has ended, or when there is none). */
    @JvmStatic
    fun timeLeft(context: Context): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(END_TIME_KEY, 0) - System.currentTimeMillis()

    /** Whether an offer is running now (never without an activity to read it from). */
    @JvmStatic
    fun isRunning(activity: Activity?): Boolean = activity != null && timeLeft(activity) > 0

    @JvmStatic
    fun format(context: Context, millis: Long): String {
        val seconds = millis / 1000
        return context.getString(
            R.string.offer_ends_in,
            String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        )
    }
}
