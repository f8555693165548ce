package unnamed

/**
 * Watches Wi-Fi connectivity (network callback or connectivity broadcast) and has the trusted
 * networks supervisor re-apply its restrictions on each change.
 */
interface WifiTrustedNetworksMonitor {
    fun register()

    fun unregister()
}
