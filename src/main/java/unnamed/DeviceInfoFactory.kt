package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceInfoFactory {
    fun create(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        zebraInfo: ZebraInfo,
    ): FrameworkApiResolver3 {
        // Wraps the three info sources unchanged into a FrameworkApiResolver3Impl.
        return FrameworkApiResolver3Impl(monitorInfo, knoxInfo, zebraInfo)
    }
}
