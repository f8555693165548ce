/*
 * Records a failed profile install as event 64, format version 2, with the profile attributes and
 * the error code and details.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

/**
 * Omitting event_uuid draws a fresh random UUID each time; copy() reuses the existing one.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventProfileInstallError(
    val profile: ProfileAttributesData,
    val substitutions_version: Int,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 2, event_code = 64, event_uuid = event_uuid)
