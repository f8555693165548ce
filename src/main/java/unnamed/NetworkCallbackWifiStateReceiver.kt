/*
 * Listens for Wi-Fi networks that offer internet and re-applies trusted-network restrictions
 * whenever such a network becomes available, is lost or is reported unavailable. register must be
 * called before any callback arrives, and unregister removes the same instance from
 * ConnectivityManager.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkCallbackWifiStateReceiver(
    private val context: Context,
    private val wifiTrustedNetworksSupervisor: WifiTrustedNetworksSupervisor,
) : ConnectivityManager.NetworkCallback(), WifiTrustedNetworksMonitor {

    companion object {
        private const val TAG = "NetworkCallbackWifiStateReceiver"
    }

    override fun unregister() {
        Logger.instance.debug(TAG, "[unregister]")
        // Getting or casting the connectivity service is wrapped, so a failure there just skips
        // unregistering.
        runCatching {
            context.getSystemService(Context.CONNECTIVITY_SERVICE)
                ?.let { it as ConnectivityManager }
        }.getOrNull()?.let {
            try {
                // Errors from unregistering, such as when the callback was never registered, are
                // swallowed, so repeated unregister calls do not throw.
                it.unregisterNetworkCallback(this)
            } catch (ignore: Throwable) {
            }
        }
    }

    override fun register() {
        Logger.instance.debug(TAG, "[register]")
        // Only networks with both the Wi-Fi transport and the internet capability match this
        // request.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerNetworkCallback(networkRequest, this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger.instance.debug(TAG, "[onAvailable] network=$network")
        // Restrictions are re-applied for any matching network event without looking at which
        // network it was; failures are only logged so the callback never throws.
        runCatching {
            wifiTrustedNetworksSupervisor.applyRestrictions()
        }.onFailure {
            Logger.instance.debug(TAG, "[onAvailable] applyRestrictions error=$it")
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Logger.instance.debug(TAG, "[onLost] network=$network")
        runCatching {
            wifiTrustedNetworksSupervisor.applyRestrictions()
        }.onFailure {
            Logger.instance.debug(TAG, "[onLost] applyRestrictions error=$it")
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Logger.instance.debug(TAG, "[onUnavailable]")
        runCatching {
            wifiTrustedNetworksSupervisor.applyRestrictions()
        }.onFailure {
            Logger.instance.debug(TAG, "[onUnavailable] applyRestrictions error=$it")
        }
    }
}
