/*
 * Holds only aek and checksum; copy() can change either one and keep the other.
 */
package ru.nortezo.mcc.events.domain.model.data

data class ProfileAttributesData(
    val aek: Int,
    val checksum: String
)
