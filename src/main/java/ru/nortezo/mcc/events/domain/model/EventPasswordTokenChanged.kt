package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/** Что:  изменение токена пароля; container отмечает, относится ли он к контейнеру. */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventPasswordTokenChanged(
    val container: Boolean,
    val token: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    2,
    110,
    event_uuid
)
