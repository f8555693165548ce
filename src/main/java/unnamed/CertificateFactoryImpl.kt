package unnamed

import java.security.KeyStore

/**
 * The device's trusted CA store: the system CAs and the ones installed on the device (the CA
 * certificates the agent installs among them), opened anew on every call.
 */
class CertificateFactoryImpl : CertificateStoreFactory {

    override fun create(): KeyStore = KeyStore.getInstance("AndroidCAStore").apply { load(null) }
}
