/*
 * Models event code 56 at format version 2 with full app attributes; event_uuid is nullable and
 * defaults to a fresh random UUID string.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppInstallToContainer(
    val app: AppAttributesFullData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 56, event_uuid = event_uuid)
