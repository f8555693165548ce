package unnamed

import javax.net.ssl.X509TrustManager

/**
 * Ignores the given trust manager; calling it has no effect.
 */
val TrustManagerConsumer: (X509TrustManager) -> Unit = {}
