/*
 * Versioned list of substitution DTOs, parsed by its annotated deserializer. It converts to a
 * SubstitutionCollection with the same version, converting each substitution in its original
 * order.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection

@JsonAdapter(SubstitutionCollectionDtoDeserializer::class)
data class SubstitutionCollectionDto(
    val version: Int,
    val substitutions: List<SubstitutionDto>
) {

    fun toSubstitutionCollection(): SubstitutionCollection {
        return SubstitutionCollection(version, substitutions.map {
            it.toSubstitution()
        })
    }

}
