package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/** Deletes the certificates stored for an assignable target with their assignments (TargetCertificateRemover). */
interface DeleteCertificateForTargetUseCase {
    fun deleteForTarget(target: AssignableTarget)
}
