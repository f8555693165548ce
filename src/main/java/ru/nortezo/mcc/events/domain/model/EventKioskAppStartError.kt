/*
 * Error event tied to one app_uid, with a code and details, built on UniversalEvent with the fixed
 * values 1 and 95.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKioskAppStartError(
    val app_uid: String,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(1, 95, event_uuid)
