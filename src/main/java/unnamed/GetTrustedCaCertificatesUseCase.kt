package unnamed

import ru.nortezo.mcc.security.model.certificate.PemCertificate

/**
 * The CA certificates trusted for the agent's servers.
 */
interface GetTrustedCaCertificatesUseCase {

    fun getCertificates(): List<PemCertificate>
}
