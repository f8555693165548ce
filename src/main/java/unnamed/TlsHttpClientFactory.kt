/*
 * Builds OkHttp clients for TLS connections and caches one client per HttpClientSettings, so a
 * repeated config returns the same instance. For a new config it loads a BKS key store and adds
 * the config's trusted certificates. It then builds an SSL context and captures its X509 trust
 * manager through a callback. The connection is limited to TLS 1.3 or 1.2 with the shared cipher
 * suite list, the custom hostname verifier is set, and request logging is added when the config
 * asks for it.
 */
package unnamed

import java.security.KeyStore
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import ru.nortezo.mcc.lifecycle.enrollment.data.cipherSuites
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import kotlin.Pair

internal class TlsHttpClientFactory : OkHttpClientFactory {

    /** Карта созданных OkHttpClient, в зависимости от конфигурации для достижения переиспользования. */
    private val clientsByConfig = mutableMapOf<HttpClientSettings, OkHttpClient>()

    override fun create(config: HttpClientSettings): OkHttpClient {
        // The lookup uses HttpClientSettings equality, so configs that compare equal share one
        // client even if they were created separately.
        clientsByConfig[config]?.let { return it }

        val authStore: Pair<KeyStore, String>? = config.authCertificateStore
        val serverStore: KeyStore = SslUtils.loadBksKeyStore()
        SslUtils.addCertificateEntries(serverStore, config.trustedCertificates)

        // trustManager заполняется при создании SSL-контекста
        lateinit var trustManager: X509TrustManager
        val sslContext = SslUtils.createSslContext(
            trustStore = authStore,
            keyStore = serverStore,
            trustManagerListener = { trustManager = it }
        )

        val publicStandardsBasedProtocolVersions = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(*ALLOWED_TLS_VERSIONS)
            .cipherSuites(*ALLOWED_CIPHER_SUITES)
            .build()

        val socketFactory = sslContext.socketFactory
        val architectureHasMyAttentionLatelyAndDefinetelyLovesMe = OkHttpClient.Builder().apply {
            // trustManager must already have been set by the listener inside createSslContext;
            // otherwise reading it here throws UninitializedPropertyAccessException.
            sslSocketFactory(socketFactory, trustManager)
            // Only this one spec is allowed, so plain-text connections and older TLS versions are
            // refused.
            connectionSpecs(listOf(publicStandardsBasedProtocolVersions))
            hostnameVerifier(ProprietaryHostnameVerifier)

            if (config.interceptRequests)
                addInterceptor(HttpLoggingInterceptor(LogHttpLine))
        }.build()

        clientsByConfig[config] = architectureHasMyAttentionLatelyAndDefinetelyLovesMe

        return architectureHasMyAttentionLatelyAndDefinetelyLovesMe
    }

    companion object {
        private val ALLOWED_TLS_VERSIONS: Array<TlsVersion> = arrayOf(
            TlsVersion.TLS_1_3,
            TlsVersion.TLS_1_2
        )

        private val ALLOWED_CIPHER_SUITES: Array<CipherSuite> = cipherSuites

    }
}
