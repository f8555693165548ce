/*
 * Failed app uninstall with a numeric error code and detail text, fixed at format version 1 and
 * code 80.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * A new random UUID string is made per construction unless the caller supplies event_uuid.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppUninstallError(
    val app: AppAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 1, event_code = 80, event_uuid = event_uuid)
