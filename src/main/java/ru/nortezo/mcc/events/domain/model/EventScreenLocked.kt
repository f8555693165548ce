/*
 * Event holding a list of locked_by strings, serialized through UniversalEventGsonAdapter, with
 * fixed values 2 and 30.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventScreenLocked(
        val locked_by: List<String>,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        2,
        30,
        event_uuid
)
