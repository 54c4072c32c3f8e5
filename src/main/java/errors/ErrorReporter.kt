/*
 * Reports an object left in a failed state to Crashlytics (EventRunnable kind 18, ViewRunnable kind 6).
 */
package errors

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ErrorReporter {
    @JvmStatic
    fun report(target: Any) = FirebaseCrashlytics.getInstance().log("error in $target")
}
