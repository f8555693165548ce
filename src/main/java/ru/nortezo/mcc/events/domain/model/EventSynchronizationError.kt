/*
 * Error event with a container flag, an error code and details; serialized through
 * UniversalEventGsonAdapter, it passes the fixed values 1 and 98.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventSynchronizationError(
        val container: Boolean,
        val error_code: Int,
        val error_details: String,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        1,
        98,
        event_uuid
)
