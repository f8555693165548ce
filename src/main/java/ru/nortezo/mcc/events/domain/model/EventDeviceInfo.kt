package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData

// Событие 105. Событие о промежуточной информации об устройстве
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventDeviceInfo(
    val part: Int,  // Номер части
    val data: DeviceInfoData,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(1, 105, event_uuid)
