/*
 * Certificate installer whose install and uninstall each log the alias at debug level and then
 * throw UnsupportedOperationException, so neither operation completes.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

class DefaultCertificateInstallerImpl : CommonCertificateInstaller {
    /**
     * The certificate may be null and is not read; only the alias is logged.
     */
    override fun uninstall(alias: String, certificate: Certificate?) {
        AppLogger.debug(TAG, "[uninstallCert] alias=$alias")
        throw UnsupportedOperationException()
    }

    override fun install(
        alias: String,
        certificate: Certificate,
        certificateStorage: CertificateStorage
    ) {
        AppLogger.debug(TAG, "[installCert] alias=$alias")
        throw UnsupportedOperationException()
    }

    companion object {
        /**
         * Tag used for both debug lines.
         */
        private const val TAG = "DefaultCertificateInstallerImpl"
    }
}
