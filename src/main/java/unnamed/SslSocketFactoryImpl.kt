/*
 * Opens a TLS client socket that optionally presents a PKCS#12 client certificate. The client
 * certificate and private key go into a PKCS#12 key store, and every certificate parsed from the
 * PEM list goes into a BKS trust store. Both stores feed an SSL context, whose socket factory
 * opens the connection.
 */
package unnamed

import java.net.Socket
import javax.net.ssl.SSLSocket
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

class SslSocketFactoryImpl(

    private val certificateParser: CertificateParser
) : SocketFactory {

    override fun createSslSocket(
        host: String,
        port: Int,
        clientCertificate: Pkcs12Certificate?,
        trustedCertificates: List<PemCertificate>
    ): Socket {
        AppLogger.log(TAG, "Create SSL socket: $host:$port")

        // Stays null without a client certificate. Otherwise it is a key store holding one
        // certificate and key entry, paired with the PKCS#12 password.
        val clientCertificateKeyStore = clientCertificate?.let { pkcs12 ->
            val rsaCertificate = pkcs12.let(certificateParser::toX509Certificate2)
            val privateKey = certificateParser.extractPrivateKey(pkcs12)

            SslUtils.loadPkcs12KeyStore(pkcs12.password).also { pkcs12KeyStore ->
                SslUtils.addPrivateKeyEntries(
                    keyStore = pkcs12KeyStore,
                    keys = arrayOf(rsaCertificate to privateKey),
                    password = pkcs12.password
                )
            } to pkcs12.password
        }

        // One PEM entry may contain several certificates, so all of them are flattened into a
        // single array.
        val trustedAuthorities = trustedCertificates
            .flatMap { pem -> pem.certificate.let(SslUtils::parseCertificates).toList() }
            .toTypedArray()

        val trustedCertificatesKeyStore = SslUtils.loadBksKeyStore().also { bksKeyStore ->
            SslUtils.addCertificateEntries(bksKeyStore, trustedAuthorities)
        }

        return SslUtils.createSslContext(clientCertificateKeyStore, trustedCertificatesKeyStore, TrustManagerConsumer)
            .socketFactory
            .createSocket(host, port)
            .let { it as SSLSocket }
            .also { sslSocket ->
                sslSocket.sslParameters = sslSocket.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
            }
    }

    companion object {

        private const val TAG = "SslSocketFactory"
    }
}
