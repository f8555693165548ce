/*
 * Status event holding one protect_status string, passed to UniversalEvent with the fixed values 1
 * and 101.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavStatus(
    val protect_status: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 101, event_uuid)
