/*
 * Event model for a failed removal of an application configuration, with its substitutions version
 * and error code and details, sent as format 2, code 72.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * copy() keeps the existing event_uuid unless a new one is passed.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppConfigRemoveError (
    val application_configuration_version: AppConfigAttributesData,
    val substitutions_version: Int,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 2,
    event_code = 72,
    event_uuid = event_uuid
)
