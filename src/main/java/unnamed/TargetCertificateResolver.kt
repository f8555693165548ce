/*
 * Looks up the certificate assigned to a target in two steps. The assignment repository maps the
 * target to a fingerprint, then the certificate repository maps that fingerprint to a certificate.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.security.model.certificate.Certificate

class TargetCertificateResolver(
    private val certificateRepository: CertificateRepository,
    private val assignedCertificatesRepository: AssignedCertificatesRepository
) : CertificateResolver {
    override fun resolve(target: AssignableTarget): Certificate? {
        val fingerprint = assignedCertificatesRepository.get(target)
        // A target with no assignment returns null without logging. A fingerprint whose
        // certificate is absent is still logged, and the null result is returned.
        if (fingerprint == null) {
            return null
        } else {
            val result = certificateRepository.getCertificate(fingerprint)
            AppLogger.info("GetCertificateForTargetUseCaseImpl", "[execute] target=$target, fingerprint=$fingerprint, result=$result")
            return result
        }
    }

    companion object {
    }
}
