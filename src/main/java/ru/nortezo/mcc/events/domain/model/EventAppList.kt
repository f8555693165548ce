/*
 * Models event code 114 at format version 3: one container flag shared by a whole list of app
 * items, with no check on the list's size.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesListItem

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppList(
    val container: Boolean,
    val apps: List<AppAttributesListItem>,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 3, event_code = 114, event_uuid = event_uuid)
