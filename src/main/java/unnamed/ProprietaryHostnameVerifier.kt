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
        return splitRdns(certificate.subjectX500Principal.name)
            .any { it.trim().equals("CN=$host", ignoreCase = true) }
    }

    private fun splitRdns(name: String): List<String> {
        val parts = mutableListOf<String>()
        val current = StringBuilder()
        var escaped = false
        for (c in name) {
            when {
                escaped -> { current.append(c); escaped = false }
                c == '\\' -> { current.append(c); escaped = true }
                c == ',' -> { parts.add(current.toString()); current.setLength(0) }
                else -> current.append(c)
            }
        }
        parts.add(current.toString())
        return parts
    }
}
