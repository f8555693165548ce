/*
 * Event code 115 at format version 1, carrying only the app's attributes and serialized by
 * UniversalEventGsonAdapter. By default each instance gets a new random UUID.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventApkDownloadStarted(
    val app: AppAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    event_format_version = 1,
    event_code = 115,
    event_uuid = event_uuid
)
