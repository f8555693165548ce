/*
 * Controls whether the device admin can be removed through the Knox EnterpriseDeviceManager and
 * reports whether the monitor is deployed. Both the enable and disable calls throw
 * UnsupportedOperationException when the Knox API is unavailable.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceAdminRemovalGuard(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo
) : AdminApi {
    override fun isMonitorActive(): Boolean = monitorInfo.isDeployed

    override fun disableAdminRemoval() {
        if (!knoxInfo.isKnoxApiAvailable()) throw UnsupportedOperationException("Requires Knox API")
        EnterpriseDeviceManager.getInstance(context).setAdminRemovable(false)
    }

    /**
     * Reports blocked whenever the monitor is closed or paused, even without Knox; otherwise it
     * reports blocked only when Knox is available and its admin-removable flag is false.
     */
    override fun isAdminRemovalBlocked(): Boolean =
        monitorInfo.isClosed || monitorInfo.isPaused ||
                (knoxInfo.isKnoxApiAvailable() && !EnterpriseDeviceManager.getInstance(context).adminRemovable)

    override fun enableAdminRemoval() {
        if (!knoxInfo.isKnoxApiAvailable()) throw UnsupportedOperationException("Requires Knox API")
        EnterpriseDeviceManager.getInstance(context).setAdminRemovable(true)
    }
}
