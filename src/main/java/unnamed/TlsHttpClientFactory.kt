package unnamed

import java.security.KeyStore
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import unnamed.ConnectionSpec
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

        val authStore: Pair<KeyStore, String> = config.authCertificateStore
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
        val publicStandardsBasedProtocolVersions = ConnectionSpec.Builder(ConnectionSpec.e)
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
                addInterceptor(RequestLoggingInterceptor(LogHttpLine.logHttpLine))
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
            CipherSuite.d, CipherSuite.e, CipherSuite.f, CipherSuite.g, CipherSuite.h, CipherSuite.i,
            CipherSuite.j, CipherSuite.k, CipherSuite.l, CipherSuite.m, CipherSuite.n, CipherSuite.o,
            CipherSuite.p, CipherSuite.q, CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.u,
            CipherSuite.v, CipherSuite.w, CipherSuite.x, CipherSuite.y, CipherSuite.z, CipherSuite.A,
            CipherSuite.B, CipherSuite.C, CipherSuite.D, CipherSuite.E, CipherSuite.F, CipherSuite.G,
            CipherSuite.H, CipherSuite.I, CipherSuite.J, CipherSuite.K, CipherSuite.L, CipherSuite.M,
            CipherSuite.N, CipherSuite.O, CipherSuite.P, CipherSuite.Q, CipherSuite.R, CipherSuite.S,
            CipherSuite.T, CipherSuite.U, CipherSuite.V, CipherSuite.W, CipherSuite.X, CipherSuite.Y,
            CipherSuite.Z, CipherSuite.a0, CipherSuite.b0, CipherSuite.c0, CipherSuite.d0, CipherSuite.e0,
            CipherSuite.f0, CipherSuite.g0, CipherSuite.h0, CipherSuite.i0, CipherSuite.j0, CipherSuite.k0,
            CipherSuite.l0, CipherSuite.m0, CipherSuite.n0, CipherSuite.o0, CipherSuite.p0, CipherSuite.q0,
            CipherSuite.r0, CipherSuite.s0, CipherSuite.t0, CipherSuite.u0, CipherSuite.v0, CipherSuite.w0,
            CipherSuite.x0, CipherSuite.y0, CipherSuite.z0, CipherSuite.A0, CipherSuite.B0, CipherSuite.C0,
            CipherSuite.D0, CipherSuite.E0, CipherSuite.F0, CipherSuite.G0, CipherSuite.H0, CipherSuite.I0,
            CipherSuite.J0, CipherSuite.K0, CipherSuite.L0, CipherSuite.M0, CipherSuite.N0, CipherSuite.O0,
            CipherSuite.P0, CipherSuite.Q0, CipherSuite.R0, CipherSuite.S0, CipherSuite.T0, CipherSuite.U0,
            CipherSuite.V0, CipherSuite.W0, CipherSuite.X0, CipherSuite.Y0, CipherSuite.Z0, CipherSuite.a1,
            CipherSuite.b1, CipherSuite.c1, CipherSuite.d1, CipherSuite.e1, CipherSuite.f1, CipherSuite.g1,
            CipherSuite.h1, CipherSuite.i1, CipherSuite.j1, CipherSuite.k1, CipherSuite.l1, CipherSuite.m1,
            CipherSuite.n1, CipherSuite.o1, CipherSuite.p1, CipherSuite.q1,
        )

    }
}
