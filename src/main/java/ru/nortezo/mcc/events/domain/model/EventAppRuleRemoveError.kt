/*
 * Records a failed app rule removal, with its error code and details, under format version 1 and
 * code 102.
 */
package ru.nortezo.mcc.events.domain.model

import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData

import com.google.gson.annotations.JsonAdapter

/**
 * Gson uses this adapter for the class instead of its default field reflection.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppRuleRemoveError(
    val app_rule: AppRuleAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 1, event_code = 102, event_uuid = event_uuid)
