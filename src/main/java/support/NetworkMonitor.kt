/*
 * Tracks connectivity through a ConnectivityManager callback and forwards each event to an
 * optional listener as a connected flag plus capabilities. networkCallback reports only once it is
 * passed to one of connectivityManager's register methods. Each event goes through
 * connectionState().update, which drops it while listener is null.
 */
package support

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Follows the default network and hands each change to [listener]. */
class NetworkMonitor(context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var listener: Function2<Boolean, NetworkCapabilities?, Any?>? = null
    private val state = ConnectionState()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // getNetworkCapabilities can return null here, so the listener may see true together
            // with null capabilities.
            connectionState().update(true, connectivityManager.getNetworkCapabilities(network))
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            connectionState().update(true, capabilities)
        }

        override fun onLost(network: Network) {
            // A lost network always reports false with null capabilities.
            connectionState().update(false, null)
        }
    }

    fun connectionState(): ConnectionState = state

    inner class ConnectionState {
        fun update(connected: Boolean, capabilities: NetworkCapabilities?) {
            // The listener's return value is ignored.
            listener?.invoke(connected, capabilities)
        }
    }
}
