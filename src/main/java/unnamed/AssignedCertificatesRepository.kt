package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/**
 * Which targets installed the certificate with a given fingerprint (upper case), kept in both the
 * before-unlock and the after-unlock holder databases.
 */
interface AssignedCertificatesRepository {
    fun add(fingerprint: String, target: AssignableTarget)

    fun delete(fingerprint: String)

    fun delete(fingerprints: List<String>)

    fun deleteAll()

    fun get(target: AssignableTarget): String?

    fun getList(target: AssignableTarget): List<String>

    fun get(fingerprints: List<String>): List<AssignableTarget>
}
