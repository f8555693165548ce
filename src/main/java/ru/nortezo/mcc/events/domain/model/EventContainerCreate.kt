package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 54. Событие о создании Контейнера
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventContainerCreate(
    val container_type: ContainerType,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 54, event_uuid)
