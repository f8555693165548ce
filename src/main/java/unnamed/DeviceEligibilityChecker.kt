/*
 * Decides whether the device is eligible: when the monitor is closed it first resets the passcode
 * and, on API 23 or later, accepts the device at once.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceEligibilityChecker(
    private val deviceInfo: DeviceInfo,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val zebraInfo: ZebraInfo
) : EligibilityChecker {
    override fun isDeviceEligible(): Boolean {
        if (monitorInfo.isClosed) {
            deviceInfo.resetPasscode()
            if (Build.VERSION.SDK_INT >= 23) return true
        }
        // Below API 23 a closed monitor falls through to here. Example: closed on API 21 with none
        // of these three checks true resets the passcode yet returns false.
        return (knoxInfo.isSupported() || monitorInfo.isInitialized || zebraInfo.isSupported())
    }
}
