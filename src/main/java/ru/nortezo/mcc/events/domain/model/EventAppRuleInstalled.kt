/*
 * Wraps an app rule's attributes as an event with fixed format version 2 and code 83; each
 * instance gets a fresh random UUID unless one is passed.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppRuleInstalled(
    val app_rule: AppRuleAttributesData,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 2, event_code = 83, event_uuid = event_uuid)
