/*
 * Holds one key/value pair read from JSON, and toSubstitution copies both strings into the domain
 * Substitution.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.substitution.domain.model.Substitution

@JsonAdapter(SubstitutionDtoDeserializer::class)
data class SubstitutionDto(
    val key: String,
    val value: String,
) {
    fun toSubstitution() = Substitution(key, value)
}
