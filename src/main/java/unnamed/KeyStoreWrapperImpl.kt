/*
 * Wraps a lazily resolved KeyStore to create and read one AES master key under MASTER_KEY_ALIAS,
 * and to look up certificates and private keys by alias. The master key is created either in
 * software, then stored in the keystore and saved to a file with authVector as password, or inside
 * the Android Keystore with CBC and PKCS7 padding. Every lookup turns any failure, whether a
 * missing alias, a wrong password or a wrong entry type, into a domain exception naming the alias.
 */
package unnamed

import android.annotation.SuppressLint
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.File
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import ru.nortezo.mcc.common.PrivateKeyDoesNotExist
import ru.nortezo.mcc.common.SecretKeyDoesNotExist
import ru.nortezo.mcc.security.model.certificate.exception.CertificateDoesNotExist

private typealias Alias = String
private typealias Password = String
private typealias Certificate = X509Certificate
internal const val MASTER_KEY_ALIAS = "MASTER_KEY"
class KeyStoreWrapperImpl(
    val alias: Alias? = null,
    val stream: InputStream? = null,
    val password: Password? = null,
    val useSoftwareKey: Boolean = false
) : KeyStoreWrapper() {
    /**
     * The first access runs KeyStoreResolver with this instance; later accesses reuse the same
     * KeyStore.
     */
    val keyStore: KeyStore by lazy { KeyStoreResolver(this).invoke() }
    val keyStoreFile: File by lazy(KeyStoreFileProvider)
    var loaded = false

    @SuppressLint("NewApi")
    override fun createMasterKey(authVector: String?) {
        fun keyProperties() = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT

        val log = LogDispatcher.instance
        log.debug(LOG_TAG, "[createSymmetricKey] with alias: $MASTER_KEY_ALIAS")
        val secretKey: SecretKey
        // keyValue is authVector in the software branch and null otherwise; only the software
        // branch uses it, as the entry password.
        val keyValue = if (useSoftwareKey) {
            log.debug(LOG_TAG, "[createSymmetricKey] creating default symmetric key")
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
            secretKey = keyGenerator.generateKey()
            authVector
        } else {
            log.debug(LOG_TAG, "[createSymmetricKey] creating android symmetric key")
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                KEY_STORE_PROVIDER,
            )
            val keySpec = KeyGenParameterSpec.Builder(
                MASTER_KEY_ALIAS,
                keyProperties()
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()

            // An AndroidKeyStore KeyGenerator keeps the generated key inside the provider under
            // MASTER_KEY_ALIAS, so this branch needs no setEntry or file write.
            keyGenerator.init(keySpec)
            secretKey = keyGenerator.generateKey()
            null
        }

        val secretKeyEntry = KeyStore.SecretKeyEntry(secretKey)

        // Only a software key is written, with both the entry and the whole keystore file
        // protected by authVector; a null authVector gives a null password.
        if (useSoftwareKey) {
            val protectionParams = KeyStore.PasswordProtection(keyValue?.toCharArray())
            keyStore.setEntry(MASTER_KEY_ALIAS, secretKeyEntry, protectionParams)
            // Each call rewrites the keystore file completely with the current contents.
            keyStoreFile.outputStream().use { keyStore.store(it, authVector?.toCharArray()) }
        }
    }

    override fun listAliases(): Enumeration<String> = keyStore.aliases()

    /**
     * A missing alias returns null, which the non-null cast rejects, so that case also becomes
     * CertificateDoesNotExist.
     */
    override fun getCertificate(alias: Alias): Certificate = runCatching {
        return@runCatching keyStore.getCertificate(alias) as Certificate
    }.getOrElse {
        throw CertificateDoesNotExist(alias)
    }

    override fun getPrivateKey(alias: Alias, password: Password): PrivateKey = runCatching {
        keyStore.getKey(alias, password.toCharArray()) as PrivateKey
    }.getOrElse {
        throw PrivateKeyDoesNotExist(alias)
    }

    /**
     * A software key needs the same authVector used at creation, and a wrong or missing password
     * ends as SecretKeyDoesNotExist.
     */
    override fun getSecretKey(password: String?): SecretKey = runCatching {
        keyStore.getKey(MASTER_KEY_ALIAS, password?.toCharArray()) as SecretKey
    }.getOrElse {
        throw SecretKeyDoesNotExist(MASTER_KEY_ALIAS)
    }

    /**
     * This only checks that the alias exists, not that it holds a secret key readable with a given
     * password.
     */
    override fun hasMasterKey(): Boolean {
        return keyStore.containsAlias(MASTER_KEY_ALIAS)
    }

    companion object {
        private const val LOG_TAG = "KeyStoreWrapperImpl"
        private const val KEY_STORE_PROVIDER = "AndroidKeyStore"
    }
}
