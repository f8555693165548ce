/*
 * Returns a String-to-Int map of saved Wi-Fi networks. It resolves a supervisor from the factory
 * under the MOST_SUITABLE strategy and returns what that supervisor's
 * getConfiguredNetworkIdsBySsid gives back.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class SavedWifiNetworksUseCase(
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory
) : GetSavedWifiNetworksUseCase {
    override suspend fun getSavedWifiNetworks(): Map<String, Int> {
        // Logs each call before the API is resolved.
        Logger.info(TAG, "Called")
        return wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).getConfiguredNetworkIdsBySsid();
    }

    companion object {
        private const val TAG = "GetSavedWifiNetworksUseCaseImpl";
    }
}
