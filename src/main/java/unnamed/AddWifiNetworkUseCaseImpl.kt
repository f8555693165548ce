/*
 * Adds a Wi-Fi network to the device and, when the caller passes trusted, also records it in the
 * repository. Calls run in a fixed order. An untrusted call is first checked against the
 * repository by SSID. The network then goes to the listener, and next to the supervisor resolved
 * with the MOST_SUITABLE strategy. Only trusted networks are stored last.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.ssid

internal class AddWifiNetworkUseCaseImpl(
    private val installWifiNetworkCertificatesUseCase: WifiNetworkListener,
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
    private val wifiNetworksRepository: WifiNetworksRepository,
) : AddWifiNetworkUseCase {

    override suspend fun addNetwork(
        wifiNetwork: WifiNetwork,
        trusted: Boolean,
    ) {
        val instance = Logger.instance
        "AddWifiNetworkUseCaseImpl".let {
            instance.debug(it, "Add $wifiNetwork, trusted=$trusted")
        }

        // When trusted is false, any stored network with the same SSID aborts the call with
        // SecurityException before the listener or supervisor sees it.
        if (!trusted) {
            if (wifiNetworksRepository.get(wifiNetwork.ssid()) != null) {
                throw SecurityException("Admin owned ap can not be overridden")
            }
        }

        // The listener runs before the configuration is added, so an exception from it stops the
        // whole add.
        installWifiNetworkCertificatesUseCase.onWifiNetwork(wifiNetwork = wifiNetwork)
        wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).addWifiNetwork(wifiNetwork = wifiNetwork)

        // Storing only trusted networks means a later untrusted call for this SSID is rejected by
        // the check above.
        if (trusted) {
            wifiNetworksRepository.add(network = wifiNetwork)
        }
    }

    private companion object
}
