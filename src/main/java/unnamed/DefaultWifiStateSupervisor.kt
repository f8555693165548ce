package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The platform's Wi-Fi state supervisor (WifiStateSupervisorImpl): the state, the connected network, signal levels. */
interface DefaultWifiStateSupervisor : WifiStateSupervisor {
    val maxSignalLevel: Int

    suspend fun getConnectedNetwork(): WifiNetworkInfo?

    fun normalizeSignalLevel(rssi: Int): Int
}

/** The Knox Wi-Fi state supervisor (KnoxWifiStateSupervisorImpl): reads as the platform's, switches through Knox. */
interface KnoxWifiStateSupervisor : DefaultWifiStateSupervisor
