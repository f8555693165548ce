/*
 * Error event holding a numeric code and text details, built on UniversalEvent with the fixed
 * values 1 and 99.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavError(
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 99, event_uuid)
