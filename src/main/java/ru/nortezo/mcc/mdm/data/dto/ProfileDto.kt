/*
 * Holds a parsed profile with its policy DTOs and converts it into an AssignableProfile, resolving
 * the profileType string against ProfileType ids.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(ProfileDtoDeserializer::class)
data class ProfileDto(
    val id: Int,
    val version: Int,
    val aek: Int,
    val checksum: String,
    val profileType: String,
    val policies: List<PolicyDto>
) {

    /**
     * Gives the first ProfileType whose id equals the string, or null if none does.
     */
    private fun toProfileType(): ProfileType? = ProfileType.values().firstOrNull { it.id == profileType }

    /**
     * Returns null when profileType matches no ProfileType id; otherwise each policy is converted
     * with toPolicy, and its errors propagate.
     */
    fun toProfile(base64Utils: Base64Utils): AssignableProfile? {
        val profileType = toProfileType() ?: return null
        return AssignableProfile(
            id,
            version,
            aek,
            checksum,
            1,
            null,
            null,
            null,
            profileType,
            "",
            policies.map { dto -> dto.toPolicy(base64Utils) }
        )
    }
}
