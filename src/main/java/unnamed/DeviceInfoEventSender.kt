/*
 * Forwards each received DeviceInfoData part as an EventDeviceInfo sent through
 * SendUniversalEventUseCase.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.EventDeviceInfo
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

/**
 * Сообщает о получении данных об устройстве
 */
class DeviceInfoEventSender(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : DeviceInfoListener {
    override fun onDeviceInfo(data: DeviceInfoData, infoPart: Int) {
        // The event is built with the part number first and the data second, and it is sent on the
        // thread that called onDeviceInfo.
        sendUniversalEventUseCase.execute(
            EventDeviceInfo(
                infoPart,
                data
            )
        )
    }
}
