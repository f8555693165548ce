/*
 * Reads a ScepServerConfigDto field by field from a JSON object and hands the nested connection
 * and san objects to Gson's context, so their own annotated deserializers run. It checks the
 * encryption algorithm strictly but treats out-of-range polling values as absent, which leaves
 * their defaults to ScepServerConfigDto.toScepServerConfig.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto.Companion.ENCRYPTION_ALGORITHM_RSA
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto.Companion.MINIMUM_POLLING_TIMEOUT_MINUTES
import ru.nortezo.mcc.mdm.data.dto.ScepServerConfigDto.Companion.POLLING_ATTEMPTS_MIN
import unnamed.getOptionalElement
import unnamed.getRequiredElement

class ScepServerConfigDtoDeserializer : JsonDeserializer<ScepServerConfigDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScepServerConfigDto {
        val obj = json.asJsonObject
        return ScepServerConfigDto(
            connection = context.deserialize(obj.getRequiredElement("connection"), ServerConnectionDto::class.java),
            subjectName = obj.getOptionalElement("subjectName")?.asString,
            san = obj.getOptionalElement("san")?.let { context.deserialize(it, SanParametersDto::class.java) },
            challenge = obj.getRequiredElement("challenge").asString,
            keySize = obj.getOptionalElement("keySize")?.asInt,
            encryptionAlgorithm = obj.getOptionalElement("encryptionAlgorithm")?.asString.also {
                // Any present value other than RSA stops the whole parse with
                // DeserializationException, while an absent value passes as null.
                if (it != null && it != ENCRYPTION_ALGORITHM_RSA) {
                    throw DeserializationException("Unknown encryption algorithm: $it")
                }
            },
            pollingAttempts = obj.getOptionalElement("pollingAttempts")?.asInt.let {
                // Values below POLLING_ATTEMPTS_MIN become null instead of failing the parse, so 0
                // or -3 give null, which conversion later turns into 10 attempts.
                if (it == null || it < POLLING_ATTEMPTS_MIN) null else it
            },
            pollingTimeoutMinutes = obj.getOptionalElement("pollingTimeoutMinutes")?.asLong.let {
                // The timeout follows the same rule: 0 minutes becomes null, so the default
                // timeout applies.
                if (it == null || it < MINIMUM_POLLING_TIMEOUT_MINUTES) null else it
            }
        )
    }

}
