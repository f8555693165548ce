package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import kotlin.coroutines.cancellation.CancellationException

class WifiNetworkConnector(
        private val connector: WifiSettingsViewModel,
        private val network: WifiNetworkInfo
) {

    suspend fun connect() {
        // Any Throwable other than cancellation is posted as an error state instead of being
        // rethrown.
        try {
            connector.connectNetwork(network)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            connector.postErrorState(error)
        }
    }
}
