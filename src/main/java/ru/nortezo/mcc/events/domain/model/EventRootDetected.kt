/*
 * Error event holding a code and details, serialized through UniversalEventGsonAdapter;
 * UniversalEvent gets the fixed values 1 and 48.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventRootDetected(
        val error_code: Int,
        val error_details: String,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        1,
        48,
        event_uuid
)
