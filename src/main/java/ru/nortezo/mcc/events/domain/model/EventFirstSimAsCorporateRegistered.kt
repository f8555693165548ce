package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 116. Событие о первой SIM карте как корпоративной на Объекте
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventFirstSimAsCorporateRegistered(
    val iccid: String,
    val imsi: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 116, event_uuid)
