package unnamed

import java.net.Socket
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

/**
 * Opens the TLS socket to the socket server.
 */
interface SocketFactory {

    fun createSslSocket(
        host: String,
        port: Int,
        clientCertificate: Pkcs12Certificate?,
        trustedCertificates: List<PemCertificate>
    ): Socket
}
