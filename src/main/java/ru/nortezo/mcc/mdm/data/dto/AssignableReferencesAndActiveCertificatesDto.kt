/*
 * Pairs a list of assignable references with a list of active certificate strings. toEntity
 * converts every reference with toAssignableReference, keeping list order, and passes the
 * certificate strings through as they are.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter

import ru.nortezo.mcc.assignables.model.entity.AssignableReferencesAndActiveCertificates

@JsonAdapter(AssignableReferencesAndActiveCertificatesDtoDeserializer::class)
internal data class AssignableReferencesAndActiveCertificatesDto(
    val entities: List<AssignableReferenceDto>,
    val certificates: List<String>,
) {
    fun toEntity(): AssignableReferencesAndActiveCertificates = AssignableReferencesAndActiveCertificates(
        references = entities.map(AssignableReferenceDto::toAssignableReference),
        activeCertificates = certificates,
    )
}
