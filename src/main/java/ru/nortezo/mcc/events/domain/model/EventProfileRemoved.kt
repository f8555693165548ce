/*
 * Event holding one profile's attributes, serialized by Gson through UniversalEventGsonAdapter; it
 * passes the fixed values 2 and 65 to UniversalEvent.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventProfileRemoved(
        val profile: ProfileAttributesData,
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        2,
        65,
        event_uuid
)
