package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The Wi-Fi network the device is connected to, or null (WifiConnectedNetworkInfoUseCase). */
interface GetWifiConnectedNetworkInfoUseCase {
    suspend operator fun invoke(): WifiNetworkInfo?
}

/** Reads the connected network through the Wi-Fi state supervisor (every one reads as the platform's). */
class WifiConnectedNetworkInfoUseCase(
    private val wifiStateSupervisorFactory: WifiStateSupervisorFactory,
) : GetWifiConnectedNetworkInfoUseCase {

    override suspend fun invoke(): WifiNetworkInfo? =
        (wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE) as DefaultWifiStateSupervisor)
            .getConnectedNetwork()
}
