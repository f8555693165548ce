/*
 * Connection error event naming the server type, URL, error code and details; serialized through
 * UniversalEventGsonAdapter, it passes the fixed values 1 and 117 to UniversalEvent.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventServerConnectionError(
        val server_type: EventServerType,
        val server_url: String,
        val error_code: Int,
        val error_details: String,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        1,
        117,
        event_uuid
)
