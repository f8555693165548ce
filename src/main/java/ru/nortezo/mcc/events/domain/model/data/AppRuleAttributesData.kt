/*
 * Holds aek, checksum and uid without a container flag, compared by value.
 */
package ru.nortezo.mcc.events.domain.model.data

data class AppRuleAttributesData(
    val aek: Int,
    val checksum: String,
    val uid: String
)
