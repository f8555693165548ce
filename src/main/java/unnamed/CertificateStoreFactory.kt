package unnamed

import java.security.KeyStore

/**
 * Opens the key store the trusted certificates are read from.
 */
interface CertificateStoreFactory {

    fun create(): KeyStore
}
