/*
 * Records a failed profile removal as event 66, format version 2, with the profile attributes and
 * the error code and details.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

/**
 * The same event_uuid is both this class's property and the value passed to the base constructor.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventProfileRemoveError(
    val profile: ProfileAttributesData,
    val substitutions_version: Int,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 2, event_code = 66, event_uuid = event_uuid)
