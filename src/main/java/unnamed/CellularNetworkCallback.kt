/*
 * Watches cellular networks that have internet capability and asks the supervisor to reapply the
 * mobile data restriction when one becomes available, when one is lost, or when the request
 * reports unavailable. register builds the request and hands this object to ConnectivityManager as
 * its callback, and unregister removes it. Any exception from unregistering is swallowed, for
 * example when the callback was never registered.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class CellularNetworkCallback(
    private val context: Context,
    private val mobileDataSupervisor: MobileDataSupervisor
) : ConnectivityManager.NetworkCallback(), MobileDataMonitor {

    override fun unregister() {
        Logger.debug(TAG, message = TAG_UNREGISTER)
        runCatching {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(this)
        }
    }

    override fun register() {
        Logger.debug(TAG, message = TAG_REGISTER)
        // A network must have both cellular transport and internet capability to match, so Wi-Fi
        // changes never reach these callbacks.
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
            .also {
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .registerNetworkCallback(it, this)
            }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger.debug(TAG, message = "$TAG_AVAILABLE network=$network")
        // Each callback only triggers a fresh evaluation; the supervisor decides what to apply,
        // and the network argument is used only for logging.
        mobileDataSupervisor.applyMobileDataRestriction()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Logger.debug(TAG, message = "$TAG_LOST network=$network")
        mobileDataSupervisor.applyMobileDataRestriction()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Logger.debug(TAG, message = TAG_UNAVAILABLE)
        mobileDataSupervisor.applyMobileDataRestriction()
    }

    private companion object {
        const val TAG = "NetworkCallbackCellularNetworkStateReceiver"
        const val TAG_UNREGISTER = "[unregister]"
        const val TAG_UNAVAILABLE = "[onUnavailable]"
        const val TAG_LOST = "[onLost]"
        const val TAG_AVAILABLE = "[onAvailable]"
        const val TAG_REGISTER = "[register]"
    }
}
