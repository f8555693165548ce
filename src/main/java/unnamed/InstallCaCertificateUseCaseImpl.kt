/*
 * Installs a PEM certificate under an alias. TRUSTED storage goes to the installer the trusted
 * resolver picks, and any other storage goes to the common factory's pick; both get the same three
 * arguments.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.PemCertificate

class InstallCaCertificateUseCaseImpl(
    private val commonCertificateInstallerFactory: CommonCertificateInstallerFactory,
    private val trustedCertificateInstallerFactory: ApiResolutionStrategyResolver
) : InstallCaCertificateUseCase {
    override fun install(
        alias: String,
        certificate: Certificate,
        certificateStorage: CertificateStorage
    ) {
        AppLogger.debug("InstallCaCertificateUseCaseImpl", "[execute] alias=$alias, certificateStorage=$certificateStorage")
        // Any other certificate type throws IllegalArgumentException before an installer is
        // resolved.
        require(certificate is PemCertificate) { "PemCertificate expected" }
        when (certificateStorage) {
            CertificateStorage.TRUSTED -> trustedCertificateInstallerFactory.resolveMostSuitable()
            else -> commonCertificateInstallerFactory.resolveMostSuitable()
        }.install(alias, certificate, certificateStorage)
    }
}
