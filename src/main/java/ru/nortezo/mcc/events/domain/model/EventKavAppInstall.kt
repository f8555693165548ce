package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.AppAttributesKavFullData

// Событие 3. Событие об установке Клиентского СПО из Каталога приложений КАВ
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKavAppInstall(
    val app: AppAttributesKavFullData,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(3, 3, event_uuid)
