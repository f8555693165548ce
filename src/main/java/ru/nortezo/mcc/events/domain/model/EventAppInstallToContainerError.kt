/*
 * Models event code 81 at format version 1, with the same fields as EventAppInstallError (basic
 * app attributes, error code, details) but its own code.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppInstallToContainerError(
    val app: AppAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 1, event_code = 81, event_uuid = event_uuid)
