package unnamed

import kotlinx.coroutines.flow.Flow
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** The saved Wi-Fi networks, corporate and personal (WifiNetworksRepositoryImpl). */
interface WifiNetworksRepository {
    fun add(network: WifiNetwork)
    fun delete(network: WifiNetwork)
    fun get(ssid: String): WifiNetwork?
    fun getAll(): List<WifiNetwork>
    fun observeUpdates(): Flow<Unit>
}
