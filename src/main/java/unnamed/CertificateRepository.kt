package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate

/**
 * The stored certificates, each under its fingerprint.
 */
interface CertificateRepository {

    fun saveCertificate(certificate: Certificate): String

    fun getCertificate(certificateFingerprint: String): Certificate?

    fun findInactiveFingerprints(activeCertificates: List<String>): List<String>

    fun delete(fingerprint: String)

    fun delete(fingerprints: List<String>)

    fun deleteAll()
}
