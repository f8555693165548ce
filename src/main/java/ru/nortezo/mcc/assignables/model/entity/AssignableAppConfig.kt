/*
 * Models an assignable that is placed either on the device or in the container, adding a name, a
 * uid and its policies to the shared Assignable fields. Gson reads and writes it through
 * AppConfigGsonAdapter. Validity and isInContainer both depend only on the location string.
 */
package ru.nortezo.mcc.assignables.model.entity

import ru.nortezo.mcc.policies.domain.model.Policy

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AppConfigGsonAdapter::class)
data class AssignableAppConfig(
    override val id: Int,
    override val version: Int,
    override val aek: Int,
    override val checksum: String,
    override val type: Int,
    override val url: String?,
    override var orderIndex: Int?,
    override var substVersion: Int?,
    val name: String,
    val uid: String,
    val location: String,
    override val policies: List<Policy>
) : Assignable(id = id,
    version = version,
    aek = aek,
    checksum = checksum,
    type = type,
    url = url,
    orderIndex = orderIndex,
    substVersion = substVersion)
{
    val isInContainer
        get() = location == CONTAINER

    companion object {
        const val CONTAINER = "container"
        const val DEVICE = "device"

        /**
         * The match is exact and case-sensitive, so "Device", or any other spelling, makes the
         * config invalid.
         */
        private fun isValidLocation(location: String) = location == DEVICE || location == CONTAINER
    }

    override val isValid: Boolean
        get() = isValidLocation(location)

    override fun toShortString() = "AssignableAppConfig(aek=$aek, uid=$uid, location=$location)"

    override fun toString() = "AssignableAppConfig(aek=$aek, uid=$uid, location=$location)\n" +
            "${policies.joinToString("\n")}"
}
