package unnamed

import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Key stores and TLS contexts for the agent's connections to its servers: the trusted certificates
 * go into a BKS store, the client (mTLS) key into a PKCS#12 store.
 */
object SslUtils {

    /** Every certificate of a PEM text (one entry may hold a chain). */
    fun parseCertificates(pem: String): List<Certificate> =
        CertificateFactory.getInstance("X.509").generateCertificates(pem.trim().byteInputStream()).toList()

    /** An empty BKS key store (Android's default provider for it). */
    fun loadBksKeyStore(): KeyStore = KeyStore.getInstance("BKS").apply { load(null, null) }

    /** An empty PKCS#12 key store protected by [password]. */
    fun loadPkcs12KeyStore(password: String): KeyStore =
        KeyStore.getInstance("PKCS12").apply { load(null, password.toCharArray()) }

    /** Adds each certificate as a trusted entry after the store's existing ones. */
    fun addCertificateEntries(keyStore: KeyStore, certificates: Array<Certificate>) {
        val offset = keyStore.size()
        certificates.forEachIndexed { index, certificate ->
            keyStore.setCertificateEntry("certificate${offset + index}", certificate)
        }
    }

    /** Adds each key with its certificate, protected by [password]. */
    fun addPrivateKeyEntries(keyStore: KeyStore, keys: Array<Pair<X509Certificate, PrivateKey>>, password: String) {
        keys.forEachIndexed { index, (certificate, key) ->
            keyStore.setKeyEntry("key$index", key, password.toCharArray(), arrayOf(certificate))
        }
    }

    /**
     * A TLS context that presents the client key of [trustStore] (the key store with its password;
     * none when null) and trusts the certificates of [keyStore]. The trust manager built is handed to
     * [trustManagerListener] before the context is returned.
     */
    fun createSslContext(
        trustStore: Pair<KeyStore, String>?,
        keyStore: KeyStore,
        trustManagerListener: (X509TrustManager) -> Unit,
    ): SSLContext {
        val keyManagers = trustStore?.let { (clientStore, password) ->
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(clientStore, password.toCharArray()) }
                .keyManagers
        }
        val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()
        trustManagerListener(trustManager)
        return SSLContext.getInstance("TLS").apply { init(keyManagers, arrayOf(trustManager), null) }
    }
}
