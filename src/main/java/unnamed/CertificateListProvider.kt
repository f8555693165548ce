/*
 * Returns the PEM certificate source's list unchanged as the trusted CA certificates.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.PemCertificate

internal class CertificateListProvider(
    private val provider: PemCertificateSource
) : GetTrustedCaCertificatesUseCase {

    override fun getCertificates(): List<PemCertificate> {
        return provider.get()
    }
}
