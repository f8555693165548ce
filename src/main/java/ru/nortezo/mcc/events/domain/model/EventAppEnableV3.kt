/*
 * Models event code 52 at format version 3: the same code as EventAppEnableV2, with an added
 * container flag beside the full app attributes.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppEnableV3(
    val app: AppAttributesFullData,
    val container: Boolean,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 3, event_code = 52, event_uuid = event_uuid)
