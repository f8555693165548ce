/*
 * Holds a type string, aek and checksum; equality compares all three fields.
 */
package ru.nortezo.mcc.events.domain.model.data

data class AssignableAttributesData(
    val type: String,
    val aek: Int,
    val checksum: String
)
