package unnamed

import javax.net.ssl.X509TrustManager

/**
 * The trust-manager listener of [SslUtils.createSslContext] for callers that do not keep the trust
 * manager: it takes it and does nothing with it.
 */
object TrustManagerConsumer : (X509TrustManager) -> Unit {
    override fun invoke(trustManager: X509TrustManager) = Unit
}
