package unnamed

/**
 * The trusted Wi-Fi networks supervisor as its monitors see it: re-applies the untrusted-networks
 * restriction when the Wi-Fi connection changes.
 */
interface WifiTrustedNetworksSupervisor {
    fun applyRestrictions()

    fun startEnforcement()

    fun stopEnforcement()

    fun allowUntrustedNetworks()
}
