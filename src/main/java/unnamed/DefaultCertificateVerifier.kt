package unnamed

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import org.jscep.client.verification.CertificateVerifier

/**
 * The check of the CA certificate a SCEP server hands out (ScepModule, for every jSCEP client): it is accepted
 * when it is a CA certificate (basic constraints) within its validity period.
 */
class DefaultCertificateVerifier : CertificateVerifier {
    override fun verify(cert: X509Certificate): Boolean = cert.basicConstraints >= 0 && try {
        cert.checkValidity()
        true
    } catch (e: CertificateException) {
        Logger.log("DefaultCertificateVerifier", "[verify] ${cert.subjectX500Principal}: ${e.message}")
        false
    }
}
