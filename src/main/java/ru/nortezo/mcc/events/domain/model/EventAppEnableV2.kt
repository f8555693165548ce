/*
 * Models event code 52 at format version 2, holding full app attributes; Gson goes through
 * UniversalEventGsonAdapter, and event_uuid defaults to a random UUID.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppEnableV2(
    val app: AppAttributesFullData,
    override val event_uuid: String? = UUID.randomUUID().toString()
    ) : UniversalEvent( event_format_version = 2, event_code = 52, event_uuid = event_uuid)
