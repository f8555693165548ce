package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 75. Событие о неудачной попытке создания РПО Контейнера
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventContainerCreateError(
    val container_type: ContainerType,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 75, event_uuid)
