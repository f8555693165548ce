/*
 * Event code 70 at format version 2, carrying app configuration attributes, a substitutions
 * version, an error code and details. The uuid defaults to a new random value on each
 * construction, while copy() keeps the existing one.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppConfigInstallError(
    val application_configuration_version: AppConfigAttributesData,
    val substitutions_version: Int,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    event_format_version = 2,
    event_code = 70,
    event_uuid = event_uuid
)
