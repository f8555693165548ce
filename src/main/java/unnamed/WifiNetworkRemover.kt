/*
 * Removes a saved Wi-Fi network from the framework, then from the repository, then uninstalls its
 * certificates. Removal is refused when the device could be left with no permitted connectivity.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.exception.CannotRemoveTrustedWifiNetworkException
import ru.nortezo.mcc.wifi.domain.model.ssid

class WifiNetworkRemover(
    private val wifiNetworksRepository: WifiNetworksRepository,
    private val wifiRestrictionsRepository: WifiRestrictionsRepository,
    private val mobileDataRestrictionsRepository: MobileDataSetting,
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
    private val uninstallWifiNetworkCertificatesUseCase: UninstallWifiNetworkCertificatesUseCase,
) : RemoveWifiNetworkUseCase {
    companion object {
        private const val TAG = "RemoveWifiNetworkUseCaseImpl"
    }

    override suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork) {
        Logger.debug(TAG, "Remove $wifiNetwork")
        // Blocks removal when at most one network is saved and both untrusted networks and mobile
        // data report false; for example, one saved network with both false throws, while a null
        // from either check allows the removal.
        val wifiNetworkForDeletionNotAllowed = wifiNetworksRepository.getAll().size <= 1 &&
            wifiRestrictionsRepository.getUntrustedNetworks() == false &&
            mobileDataRestrictionsRepository.getMobileData() == false
        if (wifiNetworkForDeletionNotAllowed) {
            throw CannotRemoveTrustedWifiNetworkException(wifiNetwork.ssid())
        }

        // The framework removal runs first, so if it throws, the repository entry and the
        // certificates stay in place.
        wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).removeWifiNetwork(wifiNetwork)
        // Certificates are uninstalled only after the network is gone from both the framework and
        // the repository.
        wifiNetworksRepository.delete(wifiNetwork)
        uninstallWifiNetworkCertificatesUseCase.execute(wifiNetwork)
    }
}
