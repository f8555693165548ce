package unnamed

/**
 * Creates the Wi-Fi monitor that suits the platform for a supervisor.
 */
interface WifiTrustedNetworksMonitorFactory {
    fun create(wifiTrustedNetworksSupervisor: WifiTrustedNetworksSupervisor): WifiTrustedNetworksMonitor
}
