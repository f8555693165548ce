/*
 * Deletes every certificate assigned to a target, using the fingerprints the assignment repository
 * lists for it.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

class TargetCertificateRemover(
    private val certificateRepository: CertificateRepository,
    private val assignedCertificatesRepository: AssignedCertificatesRepository,
) : DeleteCertificateForTargetUseCase {

    override fun deleteForTarget(target: AssignableTarget) {
        assignedCertificatesRepository.getList(target).forEach { fingerprint ->
            Logger.i(TAG, "[execute] target=$target, fingerprint=$fingerprint")
            // Deletes the stored certificate before its assignment record, and an empty list does
            // nothing.
            certificateRepository.delete(fingerprint)
            assignedCertificatesRepository.delete(fingerprint)
        }
    }

    companion object {

        private const val TAG = "DeleteCertificateForTargetUseCaseImpl"
    }
}
