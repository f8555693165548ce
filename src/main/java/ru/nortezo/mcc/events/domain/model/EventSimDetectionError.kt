/*
 * Error event holding a code and details, serialized through UniversalEventGsonAdapter;
 * UniversalEvent gets the fixed values 1 and 104.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventSimDetectionError(
        val error_code: Int,
        val error_details: String,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        1,
        104,
        event_uuid
)
