package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

/**
 * Инсталлер сертификатов в хранилище по умолчанию. Методы [install] и [uninstall] всегда
 * выбрасывают исключение Not enough privileges
 */
class DefaultTrustedCertificateInstallerImpl: TrustedCertificateInstaller {

    /**
     * Throws even for a null certificate, so nothing is ever removed.
     */
    override fun uninstall(alias: String, certificate: Certificate?) {
        AppLogger.verbose(TAG, "[uninstall]")
        throw IllegalStateException("Not enough privileges")
    }

    /**
     * The storage argument is never used. The call logs and then throws.
     */
    override fun install(alias: String, certificate: Certificate, certificateStorage: CertificateStorage) {
        AppLogger.verbose(TAG, "[install]")
        throw IllegalStateException("Not enough privileges")
    }

    private companion object {
        const val TAG = "DefaultTrustedCertificateInstaller"
    }
}
