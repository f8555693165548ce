package unnamed

import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

/**
 * The client certificate for mutual TLS, or null when none is configured.
 */
interface MtlsCertificateProvider {

    fun getMtlsCertificate(): Pkcs12Certificate?
}
