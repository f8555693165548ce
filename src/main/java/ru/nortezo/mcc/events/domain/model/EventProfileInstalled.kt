/*
 * Records a successful profile install as event 61, format version 2, with no error fields.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

/**
 * Gson reads and writes this class through the adapter named here.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventProfileInstalled(
    val profile: ProfileAttributesData,
    val substitutions_version: Int,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 2, event_code = 61, event_uuid = event_uuid)
