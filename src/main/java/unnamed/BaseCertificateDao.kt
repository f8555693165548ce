package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate

/** The certificate database's DAO: the writes of [CertificateObserver] and the reads by fingerprint. */
interface BaseCertificateDao : CertificateObserver {

    /** The certificate stored under the fingerprint (letter case ignored), or null. */
    fun getCertificate(fingerprint: String): Certificate?

    /** The stored fingerprints that are not among the given ones (upper-cased by the caller). */
    fun findInactiveFingerprints(activeFingerprints: List<String>): List<String>
}
