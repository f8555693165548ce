/*
 * Event model reporting an installed application configuration and its substitutions version,
 * passed to the shared event base as format 2, code 68.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Gson serializes this class through the named adapter; leaving out event_uuid generates a fresh
 * random UUID for each instance.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppConfigInstalled (
    val application_configuration_version: AppConfigAttributesData,
    val substitutions_version: Int,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 2,
    event_code = 68,
    event_uuid = event_uuid
)
