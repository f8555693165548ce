package unnamed

import android.os.Build
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Security
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.io.use
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.conscrypt.Conscrypt

/**
 * A null keyStore means no client key managers. The pair's second value is the key password, where
 * null means no password.
 */
internal fun createSslContext(
    keyStore: Pair<KeyStore, String?>?,
    trustStore: KeyStore,
    provideTrustManager: (X509TrustManager) -> Unit,
): SSLContext {
    val keyManagerFactory = keyStore?.let {
        KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(it.first, it.second?.toCharArray())
        }
    }

    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
        init(trustStore)
    }
    // Only the first trust manager is handed out. It must be an X509TrustManager or the cast
    // throws.
    provideTrustManager.invoke(trustManagerFactory.trustManagers.first() as X509TrustManager)

    // Below Android M, Conscrypt is put first among providers unless already registered. A failure
    // is only logged and the context is still built.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Security.getProvider("Conscrypt") == null) {
        runCatching {
            AppLogger.log("SslUtils", "updateConscrypt")
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        }.onFailure {
            AppLogger.log("SslUtils", "updateConscrypt error=$it")
        }
    }

    return SSLContext.getInstance("SSL").apply {
        init(keyManagerFactory?.keyManagers, trustManagerFactory.trustManagers, null)
    }
}

internal fun parseCertificates(pemCertificates: String): List<Certificate> {
    // Bytes use the platform default charset. Every certificate in the text is returned, in order.
    return ByteArrayInputStream(pemCertificates.toByteArray()).use { byteArrayInputStream ->
        CertificateFactory.getInstance("X.509").generateCertificates(byteArrayInputStream).toList()
    }
}

internal fun addCertificateEntries(keyStore: KeyStore, certs: Array<Certificate>) = keyStore.apply {
    // Aliases are cert-0, cert-1 and so on, so an existing entry with the same alias is replaced.
    certs.forEachIndexed { index, value ->
        setCertificateEntry("cert-$index", value)
    }
}

internal fun addPrivateKeyEntries(
    keyStore: KeyStore,
    pemCertificates: Array<Pair<Certificate, PrivateKey>>,
    secret: String,
) = keyStore.apply {
    // Each key is re-read as an RSA PKCS#8 key, so other key types fail here. All entries share
    // the one secret.
    val keyFactory = KeyFactory.getInstance("RSA")
    pemCertificates.forEachIndexed { index, it ->
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(it.second.encoded))
        setKeyEntry("entry-$index", privateKey, secret.toCharArray(), arrayOf(it.first))
    }
}

/**
 * load(null) starts an empty store, and nothing is read from disk.
 */
internal fun loadBksKeyStore() = KeyStore.getInstance("BKS").apply { load(null) }

internal fun loadPkcs12KeyStore(password: String?) = KeyStore.getInstance("PKCS12").apply { load(null, password?.toCharArray()) }

internal fun CoroutineScope(tag: String, dispatcher: CoroutineDispatcher) = CoroutineScope(
    SupervisorJob() + dispatcher + LoggingExceptionHandler(tag = tag)
)

internal val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope
