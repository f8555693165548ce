/*
 * Event for uninstalling an app from a container, passing format version 2 and code 57 to the base
 * event.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Gson serialises this class through the annotated adapter.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppUninstallFromContainer (
    val app: AppAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 57, event_uuid = event_uuid)
