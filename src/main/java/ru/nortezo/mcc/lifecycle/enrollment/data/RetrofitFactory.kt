/*
 * Builds the HTTP stack for talking to a server. getOkHttpClient makes an OkHttpClient that checks
 * server certificates with the platform's X509 trust manager. Its connections are limited to one
 * ConnectionSpec with TLS 1.3 or 1.2 and the cipherSuites list, and it logs through a caller
 * callback. getRetrofit wraps a new client from getOkHttpClient in a Retrofit instance with a Gson
 * converter and the given base URL. Nothing is shared between calls: each Retrofit gets its own
 * client, connection pool and logging callback.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data

import com.google.gson.Gson
import java.security.KeyStore
import java.util.Objects
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import okhttp3.ConnectionSpec
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.HttpLoggingInterceptor

/**
 * These versions replace the ones copied from MODERN_TLS in the spec builder, so a server that
 * offers only older protocol versions fails the handshake.
 */
private val tlsVersions = arrayOf(
    TlsVersion.TLS_1_3,
    TlsVersion.TLS_1_2
)
/**
 * Internal, so other code in the module can read it, unlike the private version list. OkHttp
 * enables only the suites here that the socket also supports, so entries the platform lacks are
 * dropped when the spec is applied.
 */
internal val cipherSuites = arrayOf(
    CipherSuite.TLS_RSA_WITH_DES_CBC_SHA,
    CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_DES_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_DES_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_KRB5_WITH_DES_CBC_SHA,
    CipherSuite.TLS_KRB5_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_KRB5_WITH_DES_CBC_MD5,
    CipherSuite.TLS_KRB5_WITH_3DES_EDE_CBC_MD5,
    CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
    CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA256,
    CipherSuite.TLS_RSA_WITH_CAMELLIA_128_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_CAMELLIA_128_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,
    CipherSuite.TLS_DHE_DSS_WITH_AES_256_CBC_SHA256,
    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
    CipherSuite.TLS_RSA_WITH_CAMELLIA_256_CBC_SHA,
    CipherSuite.TLS_DHE_DSS_WITH_CAMELLIA_256_CBC_SHA,
    CipherSuite.TLS_DHE_RSA_WITH_CAMELLIA_256_CBC_SHA,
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
    CipherSuite.TLS_EMPTY_RENEGOTIATION_INFO_SCSV,
    CipherSuite.TLS_FALLBACK_SCSV,
    CipherSuite.TLS_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_ECDH_RSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_ECDH_RSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_ECDH_RSA_WITH_AES_256_CBC_SHA,
    CipherSuite.TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA,
    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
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
    CipherSuite.TLS_AES_128_CCM_SHA256
)

fun getOkHttpClient(onLogMessage: (String) -> Unit): OkHttpClient {
    // Uses the platform's default trust store to validate server certificates
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // The cast picks the KeyStore overload of init, since a bare null would match both overloads;
    // a null KeyStore makes the factory load the default store.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory yields no X509TrustManager, so client
    // creation fails instead of running without certificate checks.
    val trustManager = trustManagerFactory.trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()
    val sslContext = SSLContext.getInstance("TLS")
    // Null key managers mean no client certificate is presented, and a null SecureRandom lets the
    // provider choose its default source.
    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
    val sslSocketFactory = sslContext.socketFactory

    // Starting from MODERN_TLS and then setting both lists means only the spec's remaining flags
    // come from MODERN_TLS.
    val trimmedSpecBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
        tlsVersions(*tlsVersions)
        cipherSuites(*cipherSuites)
    }
    val trimmedSpec = trimmedSpecBuilder.build()
    // The lambda passes each log string the interceptor produces straight to onLogMessage.
    val locationStateLib = HttpLoggingInterceptor { onLogMessage(it) }
    val builder = OkHttpClient.Builder().apply {
        // Passing the same trust manager that initialised the context keeps OkHttp's certificate
        // handling in line with the socket factory.
        sslSocketFactory(sslSocketFactory, trustManager)
        // Because this is the only spec, no cleartext spec is allowed, so OkHttp refuses plain
        // http URLs on this client.
        connectionSpecs(listOf(trimmedSpec))
        // As an application interceptor it sees each call once, not every retry or redirect OkHttp
        // makes inside it.
        addInterceptor(locationStateLib)
    }
    return builder.build()
}

/**
 * Retrofit's baseUrl rejects a malformed URL and a base whose path does not end in "/", so
 * serverUrl must be a full URL ending in a slash. Each call builds a separate OkHttpClient, so
 * repeated calls do not share connections.
 */
fun getRetrofit(serverUrl: String, onLogMessage: (String) -> Unit): Retrofit {
    return Retrofit.Builder().apply {
        baseUrl(serverUrl)
        addConverterFactory(GsonConverterFactory.create(Gson()))
        val okHttpClient = getOkHttpClient {
            onLogMessage(it)
        }
        Objects.requireNonNull(okHttpClient, "client == null")
        client(okHttpClient)
    }
        .build()
}
