package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/** The trusted certificate assignable holders an upgrade migrates (written from its Impl). */
interface TrustedCertificateHolderRepository {
    fun getAll(): List<AssignableHolder>
}
