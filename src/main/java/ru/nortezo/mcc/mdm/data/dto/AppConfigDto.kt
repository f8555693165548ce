/*
 * Holds an app configuration that Gson builds through AppConfigDtoDeserializer, and converts it
 * into an AssignableAppConfig.
 */
package ru.nortezo.mcc.mdm.data.dto

import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.util.base64.Base64Utils
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AppConfigDtoDeserializer::class)
internal data class AppConfigDto(
    val id: Int,
    val version: Int,
    val aek: Int,
    val checksum: String,
    val deployLocation: String,
    val uid: String,
    val policies: List<PolicyDto>,
) {

    /**
     * The arguments are positional: the literal 2 and the three nulls are fixed, uid fills two
     * consecutive slots, and each policy is converted with the same base64Utils.
     */
    fun toAppConfig(base64Utils: Base64Utils) = AssignableAppConfig(
        id,
        version,
        aek,
        checksum,
        2,
        null,
        null,
        null,
        uid,
        uid,
        deployLocation,
        policies.map { it.toPolicy(base64Utils) },
    )

}
