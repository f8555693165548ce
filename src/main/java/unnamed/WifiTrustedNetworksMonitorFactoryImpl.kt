/*
 * Picks the Wi-Fi trusted-network monitor by OS level: NetworkCallbackWifiStateReceiver from
 * Android 7.0 (N) on, otherwise BroadcastMobileStateReceiver, each built with the context and
 * supervisor.
 */
package unnamed

import android.content.Context
import android.os.Build

class WifiTrustedNetworksMonitorFactoryImpl(private val context: Context) : WifiTrustedNetworksMonitorFactory {

    override fun create(wifiTrustedNetworksSupervisor: WifiTrustedNetworksSupervisor): WifiTrustedNetworksMonitor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NetworkCallbackWifiStateReceiver(context, wifiTrustedNetworksSupervisor)
            else BroadcastMobileStateReceiver(context, wifiTrustedNetworksSupervisor)
}
