/*
 * Event sent as code 103 at format version 1, carrying app attributes, an error code and details.
 * Gson serializes it through UniversalEventGsonAdapter, and a new random UUID is created for each
 * construction unless one is passed.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventApkDownloadError(
    val app: AppAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    event_format_version = 1,
    event_code = 103,
    event_uuid = event_uuid
)
