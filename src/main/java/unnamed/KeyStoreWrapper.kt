package unnamed

import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Enumeration
import javax.crypto.SecretKey

/** A key store (PKCS#12 container, file-backed software store or AndroidKeyStore) as KeyStoreWrapperImpl wraps it. */
abstract class KeyStoreWrapper {

    abstract fun createMasterKey(authVector: String?)

    abstract fun listAliases(): Enumeration<String>

    abstract fun getCertificate(alias: String): X509Certificate

    abstract fun getPrivateKey(alias: String, password: String): PrivateKey

    abstract fun getSecretKey(password: String?): SecretKey

    abstract fun hasMasterKey(): Boolean
}
