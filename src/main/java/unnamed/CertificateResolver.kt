package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.security.model.certificate.Certificate

/** The certificate stored for an assignable target, null when it has none (TargetCertificateResolver). */
interface CertificateResolver {
    fun resolve(target: AssignableTarget): Certificate?
}
