/*
 * The app's executors. mainThread runs work on Android's main looper, where LiveData is fed and
 * observed.
 */
package network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class AppExecutor {

    private val mainHandler = Handler(Looper.getMainLooper())

    val mainThread = Executor { mainHandler.post(it) }
}
