package unnamed

import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState

/**
 * The Wi-Fi restrictions: the Wi-Fi state policy and whether untrusted networks are allowed
 * (null when not restricted).
 */
interface WifiRestrictionsRepository {
    fun setWifiState(state: WifiPolicyState?)

    fun getWifiState(): WifiPolicyState?

    fun setUntrustedNetworks(untrustedNetworks: Boolean?)

    fun getUntrustedNetworks(): Boolean?
}
