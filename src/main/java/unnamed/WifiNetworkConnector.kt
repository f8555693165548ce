package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class WifiNetworkConnector(
        private val connector: WifiSettingsViewModel,
        private val network: WifiNetworkInfo
) {

    suspend fun connect() {
        // Any Throwable, including cancellation, is posted as an error state instead of being
        // rethrown.
        try {
            connector.connectNetwork(network)
        } catch (error: Throwable) {
            connector.postErrorState(error)
        }
    }
}
