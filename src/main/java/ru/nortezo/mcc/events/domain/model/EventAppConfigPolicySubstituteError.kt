/*
 * Event model for a failed policy substitution while applying an application configuration,
 * carrying the substitution and setting keys, the setting value, and an error code with details.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Sent as format 2, code 69; application_setting_value is typed Any, so a value of any runtime
 * type can be stored.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppConfigPolicySubstituteError(
    val application_configuration_version: AppConfigAttributesData,
    val substitutions_version: Int,
    val substitution_key: String,
    val application_setting_key: String,
    val application_setting_value: Any,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 2,
    event_code = 69,
    event_uuid = event_uuid
)
