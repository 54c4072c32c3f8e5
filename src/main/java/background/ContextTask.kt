/*
 * Background work on the app's context (EventRunnable kind 6 runs kind 4): kind 4 writes the app's
 * startup profile through androidx's ProfileInstaller.
 */
package background

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) ProfileInstaller.writeProfile(context)
    }
}
