/*
 * Models an application-rule assignable with a rule type, a deploy location, a uid and its
 * policies on top of the shared Assignable fields. Gson uses AppRuleGsonAdapter for it, and
 * toString prints a summary line followed by one line per policy.
 */
package ru.nortezo.mcc.assignables.model.entity

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.Policy

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AppRuleGsonAdapter::class)
data class AssignableAppRule(
    override val id: Int,
    override val version: Int,
    override val aek: Int,
    override val checksum: String,
    override val type: Int,
    override val url: String?,
    override var orderIndex: Int?,
    override var substVersion: Int?,
    val appRuleType: AppRuleType,
    val deployLocation: DeployLocation,
    val uid: String,
    override val policies: List<Policy>
) : Assignable(id = id,
    version = version,
    aek = aek,
    checksum = checksum,
    type = type,
    url = url,
    orderIndex = orderIndex,
    substVersion = substVersion) {

    /**
     * Validity checks only the numeric type field, so a rule is valid only when type equals 3,
     * whatever its appRuleType or deployLocation.
     */
    override val isValid: Boolean
        get() = type == 3

    override fun toShortString() = "AssignableAppRule(aek=$aek, uid=$uid)"

    override fun toString() = "AssignableAppRule(" +
            "aek=$aek, " +
            "uid=$uid, " +
            "appRuleType=$appRuleType, " +
            "deployLocation=$deployLocation" +
            ")\n" +
            "${policies.joinToString("\n")}"
}
