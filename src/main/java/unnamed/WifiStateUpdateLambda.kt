package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

class WifiStateUpdateLambda(
    val ssid: String,
    val isConnected: Boolean,
    val isRemovable: Boolean,
    val isSaved: Boolean,
    val isNotAddedToMc: Boolean,
    val signalLevel: WifiSignalLevel,
    val securityType: WifiSecurityType
) : Function1<WifiNetworkInfoSettingsViewState, WifiNetworkInfoSettingsViewState>  {
    /**
     * Builds a new state from the captured values alone. p1 is ignored, so nothing from the
     * previous state is carried over. A network of the admin's (added by MC) is neither forgotten nor edited here;
     * disconnect needs the connected network and a supervisor that manages saved networks.
     */
    override fun invoke(p1: WifiNetworkInfoSettingsViewState): WifiNetworkInfoSettingsViewState {
        return WifiNetworkInfoSettingsViewState(
            ssid = ssid,
            isConnected = isConnected,
            isForgetSupported = isNotAddedToMc && isRemovable,
            isDisconnectSupported = isConnected && isSaved,
            isEditSupported = isNotAddedToMc,
            signalLevel = signalLevel,
            wifiSecurityType = securityType
        )
    }
}
