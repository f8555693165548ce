package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesKavFullData

// Событие 56. Событие об установке СПО в РПО Контейнер
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavAppInstallToContainer(
    val app: AppAttributesKavFullData,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(3, 56, event_uuid)
