package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/** Что:  ошибка активации лицензии Samsung Knox. */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKnoxLicenseActivationError(
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    1,
    74,
    event_uuid
)
