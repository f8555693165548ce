package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceInfoFactory {
    fun create(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        zebraInfo: ZebraInfo,
    ): DeviceInfo {
        // Wraps the three info sources unchanged into a DeviceInfoImpl.
        return DeviceInfoImpl(monitorInfo, knoxInfo, zebraInfo)
    }
}
