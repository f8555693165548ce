package unnamed

import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The host name check of the agent's HTTPS connections to its servers: the standard check of the
 * certificate's subject alternative names, and for a server certificate without them (the
 * servers' own self-signed certificates) the subject's common name.
 */
internal object ProprietaryHostnameVerifier : HostnameVerifier {

    override fun verify(host: String, session: SSLSession): Boolean {
        if (OkHostnameVerifier.INSTANCE.verify(host, session)) return true
        val certificate = session.peerCertificates.firstOrNull() as? X509Certificate ?: return false
        if (certificate.subjectAlternativeNames != null) return false
        return certificate.subjectX500Principal.name.split(',')
            .any { it.trim().equals("CN=$host", ignoreCase = true) }
    }
}
