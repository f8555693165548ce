/*
 * Models event code 84 at format version 2, carrying app rule attributes, an error code and
 * details text; Gson serialises it through UniversalEventGsonAdapter.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppRuleInstallError(
    val app_rule: AppRuleAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 2, event_code = 84, event_uuid = event_uuid)
