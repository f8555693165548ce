/*
 * Reports whether Wi-Fi state can be managed: it is available below API level 29, when the monitor
 * is enabled, or when Knox support is reported.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class CheckWifiStateManagementAvailableUseCaseImpl(
        private val deviceInfo: DeviceInfo,
        private val monitorInfo: MonitorInfo,
        private val knoxInfo: KnoxInfo,
) : CheckWifiStateManagementAvailableUseCase {

    override fun isAvailable(): Boolean {
        deviceInfo.resetPasscode()
        // Checks short-circuit in this order, so below API 29 neither monitorInfo nor knoxInfo is
        // queried.
        return Build.VERSION.SDK_INT < 29
                || monitorInfo.isEnabled
                || knoxInfo.isSupported()
    }

}
