package unnamed

import java.security.KeyStore
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import kotlin.Pair

/**
 * Builds clients restricted to TLS 1.3/1.2 and a fixed cipher list. It caches one client per
 * distinct HttpClientSettings.
 */
internal class TlsHttpClientFactory : OkHttpClientFactory {

    /** Карта созданных OkHttpClient, в зависимости от конфигурации для достижения переиспользования. */
    private val clientsByConfig = mutableMapOf<HttpClientSettings, OkHttpClient>()

    override fun create(config: HttpClientSettings): OkHttpClient {
        // Reuse depends on HttpClientSettings equality, so equal settings objects share one client
        // and its interceptors.
        clientsByConfig[config]?.let { return it }

        val authStore: Pair<KeyStore, String>? = config.authCertificateStore
        val serverStore: KeyStore = SslUtils.loadBksKeyStore()
        // The configured trusted certificates are added on top of whatever entries loadBksKeyStore
        // returns.
        SslUtils.addCertificateEntries(serverStore, config.trustedCertificates)

        // trustManager заполняется при создании SSL-контекста
        lateinit var trustManager: X509TrustManager
        // The listener must run during createSslContext. Otherwise reading trustManager below
        // throws UninitializedPropertyAccessException.
        val sslContext = SslUtils.createSslContext(
            trustStore = authStore,
            keyStore = serverStore,
            trustManagerListener = { trustManager = it }
        )

        // This is the only spec passed to connectionSpecs. A server that cannot agree on one of
        // the listed versions and suites fails the handshake instead of falling back.
        val publicStandardsBasedProtocolVersions = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(*ALLOWED_TLS_VERSIONS)
            .cipherSuites(*ALLOWED_CIPHER_SUITES)
            .build()

        val socketFactory = sslContext.socketFactory
        val architectureHasMyAttentionLatelyAndDefinetelyLovesMe = OkHttpClient.Builder().apply {
            sslSocketFactory(socketFactory, trustManager)
            connectionSpecs(listOf(publicStandardsBasedProtocolVersions))
            hostnameVerifier(ProprietaryHostnameVerifier)

            // Request logging is added only when the config asks for it.
            if (config.interceptRequests)
                addInterceptor(HttpLoggingInterceptor(LogHttpLine))
        }.build()

        clientsByConfig[config] = architectureHasMyAttentionLatelyAndDefinetelyLovesMe

        return architectureHasMyAttentionLatelyAndDefinetelyLovesMe
    }

    companion object {
        /**
         * TLS 1.3 is listed ahead of TLS 1.2.
         */
        private val ALLOWED_TLS_VERSIONS: Array<TlsVersion> = arrayOf(
            TlsVersion.TLS_1_3,
            TlsVersion.TLS_1_2
        )

        private val ALLOWED_CIPHER_SUITES: Array<CipherSuite> = arrayOf(
            CipherSuite.TLS_RSA_WITH_NULL_MD5,
            CipherSuite.TLS_RSA_WITH_NULL_SHA,
            CipherSuite.TLS_RSA_EXPORT_WITH_RC4_40_MD5,
            CipherSuite.TLS_RSA_WITH_RC4_128_MD5,
            CipherSuite.TLS_RSA_WITH_RC4_128_SHA,
            CipherSuite.TLS_RSA_EXPORT_WITH_DES40_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_DES_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_DES_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_DES_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_DH_anon_EXPORT_WITH_RC4_40_MD5,
            CipherSuite.TLS_DH_anon_WITH_RC4_128_MD5,
            CipherSuite.TLS_DH_anon_EXPORT_WITH_DES40_CBC_SHA,
            CipherSuite.TLS_DH_anon_WITH_DES_CBC_SHA,
            CipherSuite.TLS_DH_anon_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_KRB5_WITH_DES_CBC_SHA,
            CipherSuite.TLS_KRB5_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_KRB5_WITH_RC4_128_SHA,
            CipherSuite.TLS_KRB5_WITH_DES_CBC_MD5,
            CipherSuite.TLS_KRB5_WITH_3DES_EDE_CBC_MD5,
            CipherSuite.TLS_KRB5_WITH_RC4_128_MD5,
            CipherSuite.TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA,
            CipherSuite.TLS_KRB5_EXPORT_WITH_RC4_40_SHA,
            CipherSuite.TLS_KRB5_EXPORT_WITH_DES_CBC_40_MD5,
            CipherSuite.TLS_KRB5_EXPORT_WITH_RC4_40_MD5,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_DH_anon_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_DH_anon_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_NULL_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
            CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_RSA_WITH_CAMELLIA_128_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_CAMELLIA_128_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_DHE_DSS_WITH_AES_256_CBC_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
            CipherSuite.TLS_DH_anon_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_DH_anon_WITH_AES_256_CBC_SHA256,
            CipherSuite.TLS_RSA_WITH_CAMELLIA_256_CBC_SHA,
            CipherSuite.TLS_DHE_DSS_WITH_CAMELLIA_256_CBC_SHA,
            CipherSuite.TLS_DHE_RSA_WITH_CAMELLIA_256_CBC_SHA,
            CipherSuite.TLS_PSK_WITH_RC4_128_SHA,
            CipherSuite.TLS_PSK_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_PSK_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_PSK_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_SEED_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_DSS_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_DSS_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DH_anon_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DH_anon_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_EMPTY_RENEGOTIATION_INFO_SCSV,
            CipherSuite.TLS_FALLBACK_SCSV,
            CipherSuite.TLS_ECDH_ECDSA_WITH_NULL_SHA,
            CipherSuite.TLS_ECDH_ECDSA_WITH_RC4_128_SHA,
            CipherSuite.TLS_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_NULL_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDH_RSA_WITH_NULL_SHA,
            CipherSuite.TLS_ECDH_RSA_WITH_RC4_128_SHA,
            CipherSuite.TLS_ECDH_RSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_NULL_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDH_anon_WITH_NULL_SHA,
            CipherSuite.TLS_ECDH_anon_WITH_RC4_128_SHA,
            CipherSuite.TLS_ECDH_anon_WITH_3DES_EDE_CBC_SHA,
            CipherSuite.TLS_ECDH_anon_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDH_anon_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_256_CBC_SHA384,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDH_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDH_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_PSK_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_PSK_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_AES_128_GCM_SHA256,
            CipherSuite.TLS_AES_256_GCM_SHA384,
            CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_AES_128_CCM_SHA256,
        )

    }
}
