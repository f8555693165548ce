/*
 * Holds SCEP enrollment settings as parsed from JSON by ScepServerConfigDtoDeserializer, which
 * Gson uses because of the class annotation, and turns them into the domain ScepServerConfig.
 * Optional fields stay null in the DTO and get their defaults only during conversion, so the DTO
 * still shows what the server actually sent.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeySize
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(ScepServerConfigDtoDeserializer::class)
data class ScepServerConfigDto(
    val connection: ServerConnectionDto,
    val subjectName: String?,
    val san: SanParametersDto?,
    val challenge: String,
    val keySize: Int?,
    val encryptionAlgorithm: String?,
    val pollingAttempts: Int?,
    val pollingTimeoutMinutes: Long?
) {

    /**
     * Example: a pollingTimeoutMinutes of 5 becomes 300000 ms. A null timeout, including one the
     * deserializer dropped for being below the minimum, falls back to
     * ScepServerConfig.POLLING_TIMEOUT_DEFAULT, and a null pollingAttempts becomes 10.
     */
    fun toScepServerConfig(base64Utils: Base64Utils): ScepServerConfig {
        return ScepServerConfig(
            connection = connection.toServerConnection(base64Utils),
            subjectName = subjectName ?: "undefined",
            san = san?.toSanParameters(),
            challenge = challenge,
            keySize = keySize.toKeySize(),
            encryptionAlgorithm = encryptionAlgorithm.toEncryptionAlgorithm(),
            pollingAttempts = pollingAttempts ?: 10,
            pollingTimeout = pollingTimeoutMinutes?.let {
                TimeUnit.MINUTES.toMillis(it)
            } ?: ScepServerConfig.POLLING_TIMEOUT_DEFAULT
        )
    }

    /**
     * Null picks the default algorithm; the deserializer already rejects any non-null value other
     * than RSA before this runs.
     */
    private fun String?.toEncryptionAlgorithm(): EncryptionAlgorithm {
        return when(this) {
            ENCRYPTION_ALGORITHM_RSA -> EncryptionAlgorithm.RSA
            null -> ScepServerConfig.ENCRYPTION_ALGORITHM_DEFAULT
            else -> error(
                "Invalid encryption algorithm: $this"
            )
        }
    }

    /**
     * Only 1024, 2048 and 4096 map to a size. Any other value, such as 3072, passes
     * deserialization but makes error throw IllegalStateException here, during conversion.
     */
    private fun Int?.toKeySize(): KeySize {
        return when(this) {
            KEY_SIZE_1024 -> KeySize.SIZE_1024
            KEY_SIZE_2048 -> KeySize.SIZE_2048
            KEY_SIZE_4096 -> KeySize.SIZE_4096
            null -> ScepServerConfig.KEY_SIZE_DEFAULT
            else -> error(
                "Unexpected key size: $this"
            )
        }
    }

    companion object {
        const val POLLING_ATTEMPTS_MIN = 1
        const val MINIMUM_POLLING_TIMEOUT_MINUTES = 1
        const val KEY_SIZE_1024 = 1024
        const val KEY_SIZE_2048 = 2048
        const val KEY_SIZE_4096 = 4096
        const val ENCRYPTION_ALGORITHM_RSA = "RSA"
    }

}
