/*
 * Models an assignable profile identified by a profileType and a name, holding its policies
 * alongside the shared Assignable fields. Gson reads and writes it through ProfileGsonAdapter.
 */
package ru.nortezo.mcc.assignables.model.entity

import ru.nortezo.mcc.policies.domain.model.Policy

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ProfileGsonAdapter::class)
data class AssignableProfile(
    override val id: Int,
    override val version: Int,
    override val aek: Int,
    override val checksum: String,
    override val type: Int,
    override val url: String?,
    override var orderIndex: Int?,
    override var substVersion: Int?,
    val profileType: ProfileType,
    val name: String,
    override val policies: List<Policy>
) : Assignable(
    id = id,
    version = version,
    aek = aek,
    checksum = checksum,
    type = type,
    url = url,
    orderIndex = orderIndex,
    substVersion = substVersion
) {
    /**
     * Profiles are always valid, unlike app configs and app rules, which check location or type.
     */
    override val isValid
        get() = true

    override fun toShortString(): String {
        return "AssignableProfile(aek=$aek, profileType=$profileType)"
    }

    /**
     * Uses the same header as toShortString, then lists each policy on its own line.
     */
    override fun toString() = "AssignableProfile(aek=$aek, profileType=$profileType)" +
            "\n${policies.joinToString("\n")}"
}
