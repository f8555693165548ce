package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter

// Serialized through a custom Gson adapter
@JsonAdapter(UniversalEventGsonAdapter::class)
sealed class UniversalEvent(
    val event_format_version: Int,
    val event_code: Int,
    open val event_uuid: String?
)
