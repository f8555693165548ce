/*
 * Assigns a certificate to a target in two steps. The certificate repository stores the
 * certificate and returns its fingerprint. The assigned-certificates repository then records that
 * fingerprint against the target.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.security.model.certificate.Certificate

class CertificateAssignerImpl(
    private val certificateRepository: CertificateRepository,
    private val assignedCertificatesRepository: AssignedCertificatesRepository
) : CertificateAssigner {

    override fun assign(target: AssignableTarget, certificate: Certificate) {
        // The certificate is stored; its fingerprint is what the target is assigned.
        val fingerprint = certificateRepository.saveCertificate(certificate)
        LogDispatcher.info(
            "AddCertificateForTargetUseCaseImpl",
            "[execute] target=$target, fingerprint=$fingerprint"
        )
        // This runs only after saveCertificate has returned, because the fingerprint comes from
        // that save. If saving throws, the exception propagates and nothing is assigned.
        assignedCertificatesRepository.add(fingerprint, target)
    }
}
