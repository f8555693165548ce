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
import unnamed.e70
import unnamed.kb1
import unnamed.le1
import unnamed.uh4
import unnamed.ul3

/**
 * Only these two versions are handed to the connection spec builder below.
 */
private val tlsVersions = arrayOf(
    TlsVersion.TLS_1_3,
    TlsVersion.TLS_1_2
)
/**
 * Passed in this order to the spec builder; editing the list changes which suites a handshake may
 * settle on.
 */
private val cipherSuites = arrayOf(
    CipherSuite.d,
    CipherSuite.e,
    CipherSuite.f,
    CipherSuite.g,
    CipherSuite.h,
    CipherSuite.i,
    CipherSuite.j,
    CipherSuite.k,
    CipherSuite.l,
    CipherSuite.m,
    CipherSuite.n,
    CipherSuite.o,
    CipherSuite.p,
    CipherSuite.q,
    CipherSuite.r,
    CipherSuite.s,
    CipherSuite.t,
    CipherSuite.u,
    CipherSuite.v,
    CipherSuite.w,
    CipherSuite.x,
    CipherSuite.y,
    CipherSuite.z,
    CipherSuite.A,
    CipherSuite.B,
    CipherSuite.C,
    CipherSuite.D,
    CipherSuite.E,
    CipherSuite.F,
    CipherSuite.G,
    CipherSuite.H,
    CipherSuite.I,
    CipherSuite.J,
    CipherSuite.K,
    CipherSuite.L,
    CipherSuite.M,
    CipherSuite.N,
    CipherSuite.O,
    CipherSuite.P,
    CipherSuite.Q,
    CipherSuite.R,
    CipherSuite.S,
    CipherSuite.T,
    CipherSuite.U,
    CipherSuite.V,
    CipherSuite.W,
    CipherSuite.X,
    CipherSuite.Y,
    CipherSuite.Z,
    CipherSuite.a0,
    CipherSuite.b0,
    CipherSuite.c0,
    CipherSuite.d0,
    CipherSuite.e0,
    CipherSuite.f0,
    CipherSuite.g0,
    CipherSuite.h0,
    CipherSuite.i0,
    CipherSuite.j0,
    CipherSuite.k0,
    CipherSuite.l0,
    CipherSuite.m0,
    CipherSuite.n0,
    CipherSuite.o0,
    CipherSuite.p0,
    CipherSuite.q0,
    CipherSuite.r0,
    CipherSuite.s0,
    CipherSuite.t0,
    CipherSuite.u0,
    CipherSuite.v0,
    CipherSuite.w0,
    CipherSuite.x0,
    CipherSuite.y0,
    CipherSuite.z0,
    CipherSuite.A0,
    CipherSuite.B0,
    CipherSuite.C0,
    CipherSuite.D0,
    CipherSuite.E0,
    CipherSuite.F0,
    CipherSuite.G0,
    CipherSuite.H0,
    CipherSuite.I0,
    CipherSuite.J0,
    CipherSuite.K0,
    CipherSuite.L0,
    CipherSuite.M0,
    CipherSuite.N0,
    CipherSuite.O0,
    CipherSuite.P0,
    CipherSuite.Q0,
    CipherSuite.R0,
    CipherSuite.S0,
    CipherSuite.T0,
    CipherSuite.U0,
    CipherSuite.V0,
    CipherSuite.W0,
    CipherSuite.X0,
    CipherSuite.Y0,
    CipherSuite.Z0,
    CipherSuite.a1,
    CipherSuite.b1,
    CipherSuite.c1,
    CipherSuite.d1,
    CipherSuite.e1,
    CipherSuite.f1,
    CipherSuite.g1,
    CipherSuite.h1,
    CipherSuite.i1,
    CipherSuite.j1,
    CipherSuite.k1,
    CipherSuite.l1,
    CipherSuite.m1,
    CipherSuite.n1,
    CipherSuite.o1,
    CipherSuite.p1,
    CipherSuite.q1
)

/**
 * Each call builds a new trust manager, SSL context and client; nothing here is cached.
 */
fun getOkHttpClient(onLogMessage: (String) -> Unit): OkHttpClient {
    // Uses the platform's default trust store to validate server certificates
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore is what selects the default store.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory returns no X509TrustManager.
    val trustManager = trustManagerFactory.trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()
    val sslContext = SSLContext.getInstance("TLS")
    // Null key managers means no client certificate is offered; null SecureRandom uses the default
    // source.
    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
    val sslSocketFactory = sslContext.socketFactory

    val trimmedSpecBuilder = e70.a(e70.e).apply {
        f(*tlsVersions)
        c(*cipherSuites)
    }
    val trimmedSpec = e70(trimmedSpecBuilder)
    val locationStateLib = le1 { onLogMessage(it) }.apply {
        c = 4
    }
    val builder = OkHttpClient.Builder().apply {
        // OkHttp takes the trust manager alongside the factory; it must be the same one used to
        // init sslContext.
        sslSocketFactory(sslSocketFactory, trustManager)
        c = uh4.o(listOf(trimmedSpec))
        d.add(locationStateLib)
    }
    return OkHttpClient(builder)
}

/**
 * Retrofit's baseUrl throws IllegalArgumentException for a malformed serverUrl.
 */
fun getRetrofit(serverUrl: String, onLogMessage: (String) -> Unit): Retrofit {
    return Retrofit.Builder().apply {
        baseUrl(serverUrl)
        a(ul3.c())
        a(kb1(Gson()))
        // Log lines are passed through unchanged to the caller's callback.
        val okHttpClient = getOkHttpClient {
            onLogMessage(it)
        }
        // getOkHttpClient returns a non-null type, so this check cannot fail here; "client ==
        // null" would be the exception message.
        Objects.requireNonNull(okHttpClient, "client == null")
        b = okHttpClient
    }
        .build()
}
