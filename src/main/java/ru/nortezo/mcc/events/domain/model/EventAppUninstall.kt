/*
 * App uninstall event carrying the app's attributes, sent to the base class as format version 2,
 * code 4; event_uuid may also be passed as null.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppUninstall (
    val app: AppAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 4, event_uuid = event_uuid)
