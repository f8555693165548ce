/*
 * Event holding old and new date-time strings, serialized through UniversalEventGsonAdapter;
 * UniversalEvent receives the fixed values 2 and 10.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventTimeChanged(
        val datetime_old: String,
        val datetime_new: String,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        2,
        10,
        event_uuid
)
