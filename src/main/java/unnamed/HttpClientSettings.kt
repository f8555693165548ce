/*
 * Holds HTTP client options: an interception flag, an optional key store paired with a string, and
 * trusted certificates. Equality and hashing are overridden so that the certificate array counts
 * by its contents.
 */
package unnamed

import java.security.KeyStore
import java.security.cert.Certificate

data class HttpClientSettings(
    val interceptRequests: Boolean = true,
    val authCertificateStore: Pair<KeyStore, String>? = null,
    val trustedCertificates: Array<Certificate> = arrayOf(),
) {

    // Пара сравнивается по элементам, массив — по содержимому
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpClientSettings

        if (interceptRequests != other.interceptRequests) return false
        if (authCertificateStore?.first != other.authCertificateStore?.first) return false
        if (authCertificateStore?.second != other.authCertificateStore?.second) return false
        if (!trustedCertificates.contentEquals(other.trustedCertificates)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = interceptRequests.hashCode()
        // Pair's hash combines both element hashes, so pairs that compare equal above hash
        // equally. A null pair contributes 0.
        result = 31 * result + (authCertificateStore?.hashCode() ?: 0)
        result = 31 * result + trustedCertificates.contentHashCode()
        return result
    }

    companion object {
        fun copyWithoutInterception(settings: HttpClientSettings): HttpClientSettings {
            // Data-class copy is shallow, so the result shares the same pair and certificate array
            // instances.
            return settings.copy(interceptRequests = false)
        }
    }
}
