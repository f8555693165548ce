/*
 * Finds the mTLS client certificate by looking up the configured fingerprint in the certificate
 * repository. It returns null when no fingerprint is configured or when the stored entry is not a
 * Pkcs12Certificate.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

class MtlsCertificateResolver(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val certificateRepository: CertificateRepository,
) : MtlsCertificateProvider {
    override fun getMtlsCertificate(): Pkcs12Certificate? {
        val fingerprint = monitorConfigRepository.mtlsCertificateFingerprint ?: return null
        return certificateRepository.getCertificate(fingerprint) as? Pkcs12Certificate
    }
}
