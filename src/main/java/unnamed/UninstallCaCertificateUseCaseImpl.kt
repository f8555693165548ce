package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

/** Removes a CA certificate the way InstallCaCertificateUseCaseImpl installs it: TRUSTED storage through the trusted installers. */
class UninstallCaCertificateUseCaseImpl(
    private val commonCertificateInstallerFactory: CommonCertificateInstallerFactory,
    private val trustedCertificateInstallerFactory: ApiResolutionStrategyResolver
) : UninstallCaCertificateUseCase {
    override fun uninstall(alias: String, certificate: Certificate?, certificateStorage: CertificateStorage) {
        AppLogger.debug("UninstallCaCertificateUseCaseImpl", "[execute] alias=$alias, certificateStorage=$certificateStorage")
        when (certificateStorage) {
            CertificateStorage.TRUSTED -> trustedCertificateInstallerFactory.resolveMostSuitable()
            else -> commonCertificateInstallerFactory.resolveMostSuitable()
        }.uninstall(alias, certificate)
    }
}
