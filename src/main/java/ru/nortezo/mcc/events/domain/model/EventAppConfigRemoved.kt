/*
 * Event model reporting that an application configuration was removed; it carries only the
 * configuration attributes, as format 2, code 71.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * event_uuid is a constructor property, so equals compares it, and equal payloads with different
 * UUIDs are not equal.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppConfigRemoved(
    val application_configuration_version: AppConfigAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 2,
    event_code = 71,
    event_uuid = event_uuid
)
