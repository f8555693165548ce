package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 107. Обновление FCM токена MDM Клиента
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventFcmTokenChanged(
    val token: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 107, event_uuid)
