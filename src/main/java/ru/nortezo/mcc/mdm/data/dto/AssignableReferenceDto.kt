/*
 * Holds one assignable reference as read from JSON, and the annotation routes its parsing to
 * AssignableReferenceDtoDeserializer. toAssignableReference copies all six fields unchanged into
 * the model type.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter

import ru.nortezo.mcc.assignables.model.entity.AssignableReference

@JsonAdapter(AssignableReferenceDtoDeserializer::class)
internal data class AssignableReferenceDto(
    val type: Int,
    val id: Int,
    val aek: Int,
    val checksum: String,
    val version: Int,
    val url: String,
) {
    fun toAssignableReference(): AssignableReference = AssignableReference(
        type = type,
        id = id,
        aek = aek,
        checksum = checksum,
        version = version,
        url = url,
    )
}
