/*
 * Stores a client certificate under an alias through an installer that the factory picks at call
 * time, so each call may get a different installer. Requests for the trusted storage are refused
 * first. After that, only Pkcs12Certificate instances reach installation.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.security.model.certificate.exception.CertificateInstallationNotSupportedException

class Pkcs12CertificateInstaller(
    private val commonCertificateInstallerFactory: CommonCertificateInstallerFactory,
) : CertificateStoreCallback {
    override fun storeCertificate(
        alias: String,
        certificate: Certificate,
        certificateStorage: CertificateStorage,
    ) {
        // This check comes before the type check, so a trusted-storage request fails with
        // CertificateInstallationNotSupportedException even for a non-PKCS#12 certificate.
        if (certificateStorage == CertificateStorage.TRUSTED)
            throw CertificateInstallationNotSupportedException(
                "client",
                certificateStorage
            )
        // A failure here throws IllegalArgumentException.
        require(certificate is Pkcs12Certificate) { "Pkcs12Certificate expected" }
        commonCertificateInstallerFactory.resolveMostSuitable()
            .install(alias, certificate, certificateStorage)
    }
}
