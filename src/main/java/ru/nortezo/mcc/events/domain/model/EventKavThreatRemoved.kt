/*
 * Has the same fields as EventKavThreat but passes 106 instead of 100 as UniversalEvent's second
 * value.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

/**
 * Data-class equality includes event_uuid, so two instances built with default UUIDs are unequal
 * even when all other fields match.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavThreatRemoved(
    val object_type: String,
    val file_path: String?,
    val app_uid: String?,
    val app_admin: Boolean,
    val app_in_container: Boolean,
    val threat_name: String?,
    val threat_type: String,
    val security_level: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
): UniversalEvent(1, 106, event_uuid)
