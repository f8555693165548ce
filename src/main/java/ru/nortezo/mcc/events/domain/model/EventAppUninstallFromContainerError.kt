/*
 * Container uninstall failure carrying the app, an error code and details, as format version 1
 * with code 82.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Kotlin callers must pass both error fields; only event_uuid has a default.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppUninstallFromContainerError(
    val app: AppAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 1, event_code = 82, event_uuid = event_uuid)
