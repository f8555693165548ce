/*
 * Event with no payload besides event_uuid, passing the fixed values 1 and 73 to UniversalEvent.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKnoxLicenseActivation(
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 73, event_uuid)
