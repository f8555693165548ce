package unnamed

/** The Knox saved-network supervisor (KnoxWifiConfigurationSupervisor): profiles through the Knox WifiPolicy; the resolver's Knox slot. */
interface WifiConfigurationSupervisor : NetworkConnectionManager {
    fun isSupported(): Result<Boolean>
    fun isNetworkConfigured(ssid: String): Result<Boolean>
}
