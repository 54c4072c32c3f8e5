/*
 * Follows the device's connection: the app's startup (EventRunnable kind 17) seeds connectionState and
 * registers networkCallback, a ConnectivityCallback that updates it as networks come and go.
 */
package lokal.libraries.common.utils

import android.net.ConnectivityManager
import android.net.Network

object NetworkConnectionObserver {

    val connectionState = UpdatableLiveData<ConnectionState>()

    var connectivityManager: ConnectivityManager? = null

    lateinit var networkCallback: ConnectivityManager.NetworkCallback
}

class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = NetworkConnectionObserver.connectionState.update(ConnectionState.CONNECTED)

    override fun onLost(network: Network) = NetworkConnectionObserver.connectionState.update(ConnectionState.DISCONNECTED)
}
