/*
 * Listens for connectivity-change broadcasts and, when the changed network is Wi-Fi, asks the
 * trusted-networks supervisor to apply its restrictions. register must run before any broadcast
 * can arrive. unregister detaches the receiver and swallows any failure, so calling it twice or
 * before register does not throw.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

class BroadcastMobileStateReceiver(
    private val context: Context,
    private val wifiTrustedNetworksSupervisor: WifiTrustedNetworksSupervisor
) : BroadcastReceiver(),
    WifiTrustedNetworksMonitor {

    companion object {
        private const val TAG = "BroadcastMobileStateReceiver"
    }

    override fun unregister() {
        LogDispatcher.instance.debug(TAG, "[unregister]")
        runCatching { context.unregisterReceiver(this) }
    }

    override fun register() {
        LogDispatcher.instance.debug(TAG, "[register]")
        context.registerReceiverCompat(
            this,
            IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents are ignored.
        intent ?: return
        // A missing extra yields -1, which falls into the else branch and does nothing.
        val networkType = intent.getIntExtra(
            ConnectivityManager.EXTRA_NETWORK_TYPE,
            -1
        )
        LogDispatcher.instance.debug(TAG, "[onReceive] networkType=$networkType")
        when (networkType) {
            ConnectivityManager.TYPE_WIFI -> {
                // Supervisor failures are logged and do not escape onReceive.
                runCatching { wifiTrustedNetworksSupervisor.applyRestrictions() }.onFailure { error ->
                    LogDispatcher.instance.debug(TAG, "[onReceive] applyRestrictions error=$error")
                }
            }

            else -> Unit
        }
    }
}
