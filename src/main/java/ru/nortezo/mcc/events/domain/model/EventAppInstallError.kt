/*
 * Models event code 79 at format version 1, carrying the smaller AppAttributesData rather than the
 * full attributes, plus a numeric error code and details text.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventAppInstallError(
    val app: AppAttributesData,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(event_format_version = 1, event_code = 79, event_uuid = event_uuid)
