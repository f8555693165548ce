/*
 * Reacts to a reported Wi-Fi network by installing its certificates into the Wi-Fi certificate
 * storage. Personal networks are only logged. For corporate networks the CA certificate and the
 * client certificate are each installed when present. Each goes under an alias that its own
 * provider derives from the network.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

internal class InstallWifiNetworkCertificatesUseCaseImpl(
    private val installCaCertificateUseCase: InstallCaCertificateUseCase,
    private val installClientCertificateUseCase: CertificateStoreCallback,
    private val getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
    private val getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider
) : WifiNetworkListener {

    override fun onWifiNetwork(wifiNetwork: WifiNetwork) {
        Logger.debug("InstallWifiNetworkCertificatesUseCaseImpl", "[execute] wifiNetwork=$wifiNetwork")

        when (wifiNetwork) {
            is WifiNetwork.Personal -> {
                Logger.debug(
                    "InstallWifiNetworkCertificatesUseCaseImpl",
                    "[execute] got personal wifi network, aborting"
                )
            }

            is WifiNetwork.Corporate -> {
                // The CA install runs first, and the two installs don't depend on each other, so a
                // corporate network with neither certificate installs nothing.
                wifiNetwork.caCertificate?.let { caCertificate ->
                    installCaCertificateUseCase.install(
                        alias = getWifiNetworkCaCertificateAliasUseCase.caCertificateAlias(wifiNetwork),
                        certificate = caCertificate,
                        certificateStorage = CertificateStorage.WIFI
                    )
                }

                // The client certificate goes through the store callback rather than the CA
                // install use case, with positional arguments for alias, certificate and storage.
                wifiNetwork.clientCertificate?.let { clientCertificate ->
                    installClientCertificateUseCase.storeCertificate(
                        getWifiNetworkClientCertificateAliasUseCase.getClientCertificateAlias(wifiNetwork),
                        clientCertificate,
                        CertificateStorage.WIFI
                    )
                }
            }
        }
    }

    companion object
}
