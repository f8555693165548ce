package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/** Что:  ошибка включения постоянной геолокации. */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventLocationAlwaysOnError(
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    1,
    120,
    event_uuid
)
