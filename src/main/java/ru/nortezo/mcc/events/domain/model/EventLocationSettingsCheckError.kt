package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/** Что:  ошибка проверки настроек геолокации. */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventLocationSettingsCheckError(
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    1,
    119,
    event_uuid
)
