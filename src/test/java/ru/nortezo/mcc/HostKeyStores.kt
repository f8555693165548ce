package ru.nortezo.mcc

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * The key stores Android has built in and the JVM host lacks: BKS (from Bouncy Castle), the
 * device's CA store, "AndroidCAStore" (the platform's own key store over its CA directories, from
 * android-all; the host has no such directories, so the store is empty), and "AndroidKeyStore" for
 * secret keys: an AES key generated under a KeyGenParameterSpec is kept under its alias, in memory.
 */
object HostKeyStores {

    fun install() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) Security.addProvider(BouncyCastleProvider())
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(object : Provider(NAME, "1", "AndroidCAStore on the host") {
                init {
                    put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi")
                }
            })
        }
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1", "AndroidKeyStore's secret keys on the host") {
                init {
                    put("KeyStore.AndroidKeyStore", SecretKeys::class.java.name)
                    put("KeyGenerator.AES", AesKeys::class.java.name)
                }
            })
        }
    }

    private const val NAME = "HostAndroidCAStore"

    private val keys = ConcurrentHashMap<String, SecretKey>()

    class AesKeys : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // KeyGenParameterSpec's alias, read by name (a provider stays installed across the host's class loaders)
            alias = params!!.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { key -> alias?.let { keys[it] = key } }
    }

    class SecretKeys : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
