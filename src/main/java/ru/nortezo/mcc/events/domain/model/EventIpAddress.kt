package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

// Событие 89. Событие о назначении IP-адреса MDM Клиенту
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventIpAddress(
    val network_type: String,
    val ip_address: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 89, event_uuid)
