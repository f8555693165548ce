/*
 * Marks an app rule as removed, tagged as format version 2 and code 85 for the base event.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Equality includes event_uuid, so two events for the same rule differ by default.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppRuleRemoved(
    val app_rule: AppRuleAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 85, event_uuid = event_uuid)
