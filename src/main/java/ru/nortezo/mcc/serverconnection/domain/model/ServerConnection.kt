package ru.nortezo.mcc.serverconnection.domain.model

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import unnamed.AppUtils

/**
 * Represents connection parameters such as server address and certificates to connect to it.
 *
 * @property serverUrl Server address, can be URL or hostname or IP with port
 * @property certificates Set of certificates to secure connection with the server
 */
@JsonAdapter(ServerConnectionGsonAdapter::class)
data class ServerConnection(val serverUrl: String, val certificates: List<PemCertificate>) {

    /**
     * Parse [serverUrl] and return the part after :// and before the next :
     */
    val host: String
        get() = serverUrl
            .substringAfter("://", serverUrl)
            .substringBefore(':')

    /**
     * Parse [serverUrl] and return the part after the first : following any :// and before the next /
     *
     * @throws NumberFormatException if cannot parse port
     */
    val port: Int
        get() = serverUrl
            .substringAfter("://", serverUrl)
            .substringAfter(':', serverUrl)
            .substringBefore('/')
            .toInt()

    /**
     * Return a copy with [serverUrl] formatted as a host:port string.
     */
    fun formatHostPortUrl() = copy(serverUrl = AppUtils.normalizeHostPort(serverUrl))

    /**
     * Return a copy with [serverUrl] formatted as an https URL.
     */
    fun formatHttpsUrl() = copy(serverUrl = AppUtils.buildHttpsUrl(serverUrl))

    /**
     * For "undefined:0", host yields "undefined" and port yields 0, so both getters succeed on
     * this placeholder. A bare "host:8443" likewise gives host "host" and port 8443.
     */
    companion object {
        /**
         * Placeholder connection without certificates.
         */
        val UNDEFINED = ServerConnection("undefined:0", emptyList())
    }
}
