/*
 * Event model for disabling an app, carrying its full attributes under event code 53 with format
 * version 2.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

import com.google.gson.annotations.JsonAdapter

/**
 * event_uuid is nullable, so an explicit null replaces the random default.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppDisableV2(
    val app : AppAttributesFullData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 2,
    event_code = 53,
    event_uuid = event_uuid
)
