/*
 * Installs and removes CA certificates through DevicePolicyManager as the admin component from
 * AdminReceiver. Each Certificate is converted to encoded X.509 bytes by certificateParser.
 * Install supports only the TRUSTED storage; any other storage throws
 * CertificateInstallationNotSupportedException. Anything thrown during a trusted install is
 * rethrown as FailedToInstallCertificateException carrying the original as its cause.
 */
package unnamed

import android.content.Context
import java.security.cert.CertificateEncodingException
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.exception.CertificateInstallationNotSupportedException
import ru.nortezo.mcc.security.model.certificate.exception.FailedToInstallCertificateException

class OwnerTrustedCertificateInstallerImpl(
        private val context: Context,
        private val certificateParser: CertificateParser
) : OwnerTrustedCertificateInstaller {

    @Throws(CertificateEncodingException::class)
    override fun uninstall(name: String, certificate: Certificate?) {
        Logger2.instance.verbose(TAG, "[uninstall] name=$name, certificate=$certificate")
        // certificate!! throws NullPointerException for a null certificate before the policy
        // manager is touched.
        AdminReceiver.getDevicePolicyManager(context)
                .uninstallCaCert(AdminReceiver.getAdminComponent(context), certificateParser.toX509Certificate2(certificate!!).encoded)
    }

    override fun install(name: String, certificate: Certificate, storage: CertificateStorage) {
        Logger2.instance.verbose(TAG, "[install] name=$name, certificate=$certificate")
        when (storage) {
            CertificateStorage.TRUSTED -> {
                // The wrapper exception is created up front, whether or not the install fails.
                val superException: Throwable = lazy { FailedToInstallCertificateException() }.value
                // runCatching captures any Throwable, including parser errors and the interruption
                // exception below, so every failure leaves through the wrapper.
                runCatching {
                    AdminReceiver.getDevicePolicyManager(context)
                            .installCaCert(
                                    AdminReceiver.getAdminComponent(context),
                                    certificateParser.toX509Certificate2(certificate).encoded
                            ).requireOrThrow {
                                WifiSettingsException("Certificate $name installation was interrupted")
                            }
                }.onFailure {
                    throw superException.initCause(it)
                }
            }
            else -> throw CertificateInstallationNotSupportedException(
                    type = "client",
                    storage = storage
            )
        }
    }

    companion object {
        private const val TAG = "OwnerTrustedCertificateInstallerImpl"
    }

}
