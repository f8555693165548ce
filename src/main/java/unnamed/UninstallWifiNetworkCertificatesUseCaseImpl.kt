/*
 * Removes the CA and client certificates of a non-personal Wi-Fi network from the WIFI certificate
 * storage. Personal networks return at once with nothing removed. Each removal, including its
 * alias lookup, runs in its own runCatching. A failure in the first is logged at error level and
 * does not stop the second. Errors never reach the caller, which cannot tell from execute whether
 * anything was removed.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/**
 * Реализация [UninstallWifiNetworkCertificatesUseCase].
 * @property uninstallCaCertificateUseCase UseCase, отвечающий за удаление корневого сертификата.
 * @property uninstallClientCertificateUseCase UseCase, отвечающий за удаление клиентского сертификата.
 * @property getWifiNetworkCaCertificateAliasUseCase UseCase, отвечающий за получение имени корневого сертификата.
 * @property getWifiNetworkClientCertificateAliasUseCase UseCase, отвечающий за получение имени клиентского сертификата.
 */
internal class UninstallWifiNetworkCertificatesUseCaseImpl(
    private val uninstallCaCertificateUseCase: UninstallCaCertificateUseCase,
    private val uninstallClientCertificateUseCase: UninstallClientCertificateUseCase,
    private val getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
    private val getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider,
) : UninstallWifiNetworkCertificatesUseCase {
    override fun execute(wifiNetwork: WifiNetwork) {
        // The whole network object is written into the debug log.
        Logger.debug(TAG, "[execute] wifiNetwork=$wifiNetwork")
        if (wifiNetwork is WifiNetwork.Personal) return

        // Удаление корневого сертификата
        runCatching {
            // The alias lookup is inside the try block, so a lookup exception is logged the same
            // way as a failed uninstall. The second argument is passed as null.
            uninstallCaCertificateUseCase.uninstall(
                getWifiNetworkCaCertificateAliasUseCase.caCertificateAlias(wifiNetwork),
                null,
                CertificateStorage.WIFI
            )
        }
            .onSuccess { Logger.debug(TAG, "[execute] ca certificate uninstalled") }
            .onFailure { ex -> Logger.error(TAG, "[execute] failed to uninstall ca certificate", throwable = ex) }

        // Удаление клиентского сертификата
        runCatching {
            // Runs even when CA removal failed, with WIFI storage and false as the last two
            // arguments. Its failure is logged and swallowed too.
            uninstallClientCertificateUseCase.uninstall(
                getWifiNetworkClientCertificateAliasUseCase.getClientCertificateAlias(wifiNetwork),
                CertificateStorage.WIFI,
                false
            )
        }
            .onSuccess { Logger.debug(TAG, "[execute] client certificate uninstalled") }
            .onFailure { ex ->
                Logger.error(
                    TAG,
                    "[execute] failed to uninstall client certificate",
                    throwable = ex
                )
            }
    }

    companion object {
        private const val TAG = "UninstallWifiNetworkCertificatesUseCaseImpl"
    }
}
