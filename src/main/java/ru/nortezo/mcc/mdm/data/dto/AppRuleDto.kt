/*
 * Holds an app rule that Gson builds through AppRuleDtoDeserializer. Unlike AppConfigDto, it
 * already carries a typed rule type and deploy location, and it converts into an
 * AssignableAppRule.
 */
package ru.nortezo.mcc.mdm.data.dto

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.util.base64.Base64Utils
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AppRuleDtoDeserializer::class)
internal data class AppRuleDto(
    val id: Int,
    val version: Int,
    val aek: Int,
    val checksum: String,
    val appRuleType: AppRuleType,
    val deployLocation: DeployLocation,
    val uid: String,
    val policies: List<PolicyDto>,
) {

    /**
     * Positional mapping: the literal 3 and the three nulls are fixed values, and each policy is
     * converted with the same base64Utils.
     */
    fun toAssignableAppRule(base64Utils: Base64Utils) = AssignableAppRule(
        id,
        version,
        aek,
        checksum,
        3,
        null,
        null,
        null,
        appRuleType,
        deployLocation,
        uid,
        policies.map { it.toPolicy(base64Utils) },
    )

    /**
     * These are uppercase string forms, while AppConfigDtoDeserializer accepts only lowercase
     * deploy locations.
     */
    companion object {

        const val APP_RULE_TYPE_PUBLIC = "PUBLIC"
        const val APP_RULE_TYPE_CORPORATE = "CORPORATE"

        const val APP_RULE_DEPLOY_LOCATION_DEVICE = "DEVICE"
        const val APP_RULE_DEPLOY_LOCATION_CONTAINER = "CONTAINER"

    }

}
