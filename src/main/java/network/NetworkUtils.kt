/*
 * Whether the device has a connected network.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as not connected, as does one still
        // connecting.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
