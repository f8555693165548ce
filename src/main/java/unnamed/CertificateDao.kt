package unnamed

import ru.nortezo.mcc.security.model.certificate.Certificate

/**
 * The certificates table (fingerprint, certificate); Room's CertificateDaoImpl writes the queries.
 * A saved certificate is inserted under its fingerprint, replacing the one stored there.
 */
abstract class CertificateDao : BaseCertificateObserver(), BaseCertificateDao {

    abstract fun insert(fingerprint: String, certificate: Certificate)

    override fun onSaved(fingerprint: String, certificate: Certificate) = insert(fingerprint, certificate)
}
