package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import com.google.gson.annotations.JsonAdapter

/**
 * Что:     ошибка проверки валидности лицензии Samsung Knox.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventKnoxLicenseValidationError(
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString()
): UniversalEvent(
    1,
    94,
    event_uuid
)
