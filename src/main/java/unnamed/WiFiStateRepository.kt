package unnamed

import kotlinx.coroutines.flow.Flow
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiState

/** The Wi-Fi radio state and its changes (WifiStateRepositoryImpl). */
interface WiFiStateRepository {
    val stateEnabled: WifiState
    val stateUpdates: Flow<WifiState>

    /** The networks chosen on the Wi-Fi screen, to connect to. */
    val selectedNetworks: Flow<WifiNetworkInfo>

    suspend fun selectNetwork(network: WifiNetworkInfo)
}
