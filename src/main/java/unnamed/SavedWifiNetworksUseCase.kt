package unnamed

class SavedWifiNetworksUseCase(
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory
) : GetSavedWifiNetworksUseCase {
    override suspend fun getSavedWifiNetworks(): Map<String, Int> {
        Logger.info(TAG, "Called")
        // Creates a new supervisor on each call and returns its load result unchanged.
        return wifiConfigurationSupervisorFactory.create().load();
    }

    companion object {
        private const val TAG = "GetSavedWifiNetworksUseCaseImpl";
    }
}
