package unnamed

/** The saved Wi-Fi networks' ids by SSID (SavedWifiNetworksUseCase). */
interface GetSavedWifiNetworksUseCase {
    suspend fun getSavedWifiNetworks(): Map<String, Int>

    suspend operator fun invoke(): Map<String, Int> = getSavedWifiNetworks()
}
