package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

class WifiStateUpdateLambda(
    val ssid: String,
    val isHidden: Boolean,
    val isSaved: Boolean,
    val isConnected: Boolean,
    val isAutoConnect: Boolean,
    val signalLevel: WifiSignalLevel,
    val securityType: WifiSecurityType
) : Function1<WifiNetworkInfoSettingsViewState, WifiNetworkInfoSettingsViewState>  {
    /**
     * Builds a new state from the captured values alone. p1 is ignored, so nothing from the
     * previous state is carried over.
     */
    override fun invoke(p1: WifiNetworkInfoSettingsViewState): WifiNetworkInfoSettingsViewState {
        return WifiNetworkInfoSettingsViewState(
            ssid = ssid,
            isHidden = isHidden,
            isSaved = isSaved,
            isConnected = isConnected,
            isAutoConnect = isAutoConnect,
            signalLevel = signalLevel,
            securityType = securityType
        )
    }
}
