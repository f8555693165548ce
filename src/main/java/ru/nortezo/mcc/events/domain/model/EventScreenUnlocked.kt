/*
 * Event whose only field is a UUID, random unless given, so data-class equality compares UUIDs
 * alone; UniversalEvent gets 2 and 31.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventScreenUnlocked(
        override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
        2,
        31,
        event_uuid
)
