package unnamed

import ru.nortezo.mcc.events.domain.model.data.LegacyDeviceInfoData

/** Sends the device info in the socket server's legacy form (LegacyDeviceInfoPublisher). */
interface DeviceInfoPublisher {

    fun publishDeviceInfo(data: LegacyDeviceInfoData)
}
