package unnamed

import java.security.KeyPair
import java.security.cert.X509Certificate

/** Makes the self-signed certificate a SCEP request is signed with. */
interface CertificateGenerator {
    fun createCertificate(subjectName: String, signAlgorithm: String, keyPair: KeyPair): X509Certificate
}
