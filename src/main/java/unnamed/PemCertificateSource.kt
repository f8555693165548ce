package unnamed

import ru.nortezo.mcc.security.model.certificate.PemCertificate

/**
 * The certificates of a key store, as PEM.
 */
interface PemCertificateSource {

    fun get(): List<PemCertificate>
}
