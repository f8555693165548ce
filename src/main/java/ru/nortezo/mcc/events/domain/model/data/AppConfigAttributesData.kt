/*
 * Holds aek, checksum and uid with a container flag, compared by value.
 */
package ru.nortezo.mcc.events.domain.model.data

data class AppConfigAttributesData(
    val aek: Int,
    val checksum: String,
    val uid: String,
    val container: Boolean
)
