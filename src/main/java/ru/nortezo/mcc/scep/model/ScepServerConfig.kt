/*
 * Describes a SCEP server configuration: the connection, subject, optional SAN, challenge, key and
 * algorithm choices, and polling limits, with defaults for the last four. Gson reads and writes it
 * only through ScepServerConfigGsonAdapter, never field by field.
 */
package ru.nortezo.mcc.scep.model

import java.util.concurrent.TimeUnit

import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeySize
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ScepServerConfigGsonAdapter::class)
data class ScepServerConfig(
        val connection: ServerConnection,
        val subjectName: String,
        val san: SanParameters? = null,
        val challenge: String,
        val keySize: KeySize = KEY_SIZE_DEFAULT,
        val encryptionAlgorithm: EncryptionAlgorithm = ENCRYPTION_ALGORITHM_DEFAULT,
        val pollingAttempts: Int = POLLING_ATTEMPTS_DEFAULT,
        val pollingTimeout: Long = POLLING_TIMEOUT_DEFAULT
) {
    companion object {
        val KEY_SIZE_DEFAULT = KeySize.SIZE_1024

        val ENCRYPTION_ALGORITHM_DEFAULT = EncryptionAlgorithm.RSA

        /**
         * Ten minutes in milliseconds, which is 600000.
         */
        val POLLING_TIMEOUT_DEFAULT = TimeUnit.MINUTES.toMillis(10)
        const val POLLING_ATTEMPTS_DEFAULT = 10

        /**
         * Uses the literal "undefined" for both subject and challenge, and defaults for every
         * other optional field.
         */
        val UNDEFINED = ScepServerConfig(ServerConnection.UNDEFINED, "undefined", challenge = "undefined")
    }
}
