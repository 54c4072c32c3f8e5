/*
 * The static logger: writes a message, given or lazily built, and the throwable if one is given, to
 * Android's log at the priority of its level (1 error, 2 warning, 3 info, 4 debug, else verbose).
 * printLog and print are the same call under the names the storage and in-app code use; an SdkInstance's
 * logger is this object too, and so are AppLogger (whose root is this logger) and sdklog.SdkLogger. A
 * format with its arguments is logged as String.format makes it.
 */
package logging

import android.util.Log

typealias AppLogger = Logger

object Logger {

    @JvmStatic
    val root: Logger get() = this

    private const val TAG = "Matrimony"

    @JvmStatic
    @JvmOverloads
    fun log(level: Int = 3, throwable: Throwable? = null, message: () -> Any) {
        val priority = when (level) {
            1 -> Log.ERROR
            2 -> Log.WARN
            3 -> Log.INFO
            4 -> Log.DEBUG
            else -> Log.VERBOSE
        }
        val text = message().toString()
        Log.println(priority, TAG, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    @JvmStatic
    fun printLog(level: Int, throwable: Throwable?, message: () -> Any) = log(level, throwable, message)

    @JvmStatic
    @JvmOverloads
    fun print(level: Int = 3, throwable: Throwable? = null, message: () -> Any) = log(level, throwable, message)

    @JvmStatic
    fun log(message: String) = log { message }

    @JvmStatic
    fun log(format: String, vararg args: Any?) = log { String.format(format, *args) }
}
