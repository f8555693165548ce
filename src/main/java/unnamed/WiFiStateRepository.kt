package unnamed

import kotlinx.coroutines.flow.Flow
import ru.nortezo.mcc.wifi.domain.model.WifiState

/** The Wi-Fi radio state and its changes (WifiStateRepositoryImpl). */
interface WiFiStateRepository {
    val stateEnabled: WifiState
    val stateUpdates: Flow<WifiState>
}
