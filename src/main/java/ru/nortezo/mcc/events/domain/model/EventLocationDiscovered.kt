package ru.nortezo.mcc.events.domain.model

import java.util.UUID
import ru.nortezo.mcc.location.domain.model.LocationProvider
import com.google.gson.annotations.JsonAdapter

/**
 * Что:     фиксация полученной геолокации устройства.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventLocationDiscovered(
    val time: Long,
    val time_zone_minutes: Int,
    val horizontal_accuracy_meters: Int,
    val latitude: Double,
    val longitude: Double,
    val provider: LocationProvider?,
    override val event_uuid: String? = UUID.randomUUID().toString()
) : UniversalEvent(
    1,
    118,
    event_uuid
)
