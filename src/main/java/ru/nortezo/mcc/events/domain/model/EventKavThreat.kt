/*
 * Threat event describing the affected object, file, app and threat, built on UniversalEvent with
 * the fixed values 1 and 100.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import com.google.gson.annotations.JsonAdapter

/**
 * Gson reads and writes this type through UniversalEventGsonAdapter; a constructor call that omits
 * event_uuid gets a new random UUID string.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavThreat(
    val object_type: String,
    val file_path: String?,
    val app_uid: String?,
    val app_admin: Boolean,
    val app_in_container: Boolean,
    val threat_name: String?,
    val threat_type: String,
    val security_level: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
): UniversalEvent(1, 100, event_uuid)
