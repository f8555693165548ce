/*
 * Turns PEM CA certificates into a jscep transport whose TLS connections trust them: certificates
 * are parsed, added to a key store, and wrapped in an SSL context whose socket factory backs a
 * URL-connection transport.
 */
package ru.nortezo.mcc.scep.data.mapper.transport

import java.security.cert.Certificate
import org.jscep.transport.TransportFactory
import org.jscep.transport.UrlConnectionTransportFactory
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import unnamed.SslUtils
import unnamed.TrustManagerConsumer

class JscepTlsTransportFactoryProviderImpl : JscepTlsTransportFactoryProvider {

    override fun get(pemCerts: List<PemCertificate>): TransportFactory {
        // One PEM entry can yield several certificates, so results are flattened.
        val trustedCertificates: Array<Certificate> = pemCerts
            .flatMap { SslUtils.parseCertificates(it.certificate) }
            .toTypedArray()
        val trustedKeyStore = SslUtils.loadBksKeyStore()
        SslUtils.addCertificateEntries(trustedKeyStore, trustedCertificates)
        val caSslContext = SslUtils.createSslContext(null, trustedKeyStore, TrustManagerConsumer)
        return UrlConnectionTransportFactory(caSslContext.socketFactory)
    }

}
