package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 55. Событие об удалении Контейнера
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventContainerDelete(
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 55, event_uuid)
