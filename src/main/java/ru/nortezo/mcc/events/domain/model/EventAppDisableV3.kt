/*
 * Event model for disabling an app, carrying its full attributes and a container flag.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

import com.google.gson.annotations.JsonAdapter

/**
 * This event shares code 53 with EventAppDisableV2, so in the base fields only
 * event_format_version 3 tells the two apart.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppDisableV3(
    val app : AppAttributesFullData,
    val container : Boolean,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent (
    event_format_version = 3,
    event_code = 53,
    event_uuid = event_uuid
)
