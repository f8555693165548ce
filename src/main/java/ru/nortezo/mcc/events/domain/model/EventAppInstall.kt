/*
 * Models event code 3 at format version 2 with full app attributes; if event_uuid is omitted, each
 * instance gets a new random UUID string.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppInstall(
    val app: AppAttributesFullData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 3, event_uuid = event_uuid)
