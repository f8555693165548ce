package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate

/**
 * A certificate store the repository writes through: each open certificate database gets every
 * save and delete (CertificateRepositoryImpl.getDaos).
 */
interface CertificateObserver {

    fun onSaved(fingerprint: String, certificate: Certificate)

    fun delete(fingerprint: String)

    fun delete(fingerprints: List<String>)

    fun deleteAll()
}
