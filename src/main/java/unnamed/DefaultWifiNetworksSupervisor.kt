package unnamed

import ru.nortezo.mcc.common.CommandNotSupportedException

/**
 * The trusted Wi-Fi networks supervisor where neither the owner nor the Knox API answers: no API
 * can keep untrusted networks away, so enforcing is refused; with nothing enforced, stopping and
 * allowing untrusted networks have nothing to undo.
 */
interface DefaultWifiNetworksSupervisor : WifiTrustedNetworksSupervisor

class DefaultWifiNetworksSupervisorImpl : DefaultWifiNetworksSupervisor {
    override fun applyRestrictions() = throw CommandNotSupportedException("Trusted Wi-Fi networks require owner or Knox API")

    override fun startEnforcement() = throw CommandNotSupportedException("Trusted Wi-Fi networks require owner or Knox API")

    override fun stopEnforcement() = Logger.debug(TAG, "No WiFi restriction enforced")

    override fun allowUntrustedNetworks() = Logger.debug(TAG, "Untrusted WiFi networks not restricted")

    private companion object {
        const val TAG = "DefaultWifiNetworksSupervisor"
    }
}
