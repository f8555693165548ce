package unnamed

import android.content.Context
import android.os.Build
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.MonitorInfo

class WifiLockdownPolicy(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo
) : WifiConfigLockdownPolicy {

    override fun enableWifiLockdown() {
        applyWifiLockdown(true)
    }

    override fun disableWifiLockdown() {
        applyWifiLockdown(false)
    }

    private fun applyWifiLockdown(value: Boolean) {
        // The global setting is written only when monitorInfo.isClosed(). Below API 23 this throws
        // before the Knox step runs.
        if (monitorInfo.isClosed) {
            if (Build.VERSION.SDK_INT < 23) {
                throw UnsupportedOperationException("Requires Android API 23")
            }
            AdminReceiver.getDevicePolicyManager(context).setGlobalSetting(
                AdminReceiver.getAdminComponent(context),
                "wifi_device_owner_configs_lockdown",
                if (value) "1" else "0"
            )
        }
        if (knoxInfo.isKnoxSupported()) {
            // This is the inverse of the lockdown: when lockdown is on, user Wi-Fi policy changes
            // are disallowed.
            EnterpriseDeviceManager.getInstance(context).wifiPolicy.setAllowUserPolicyChanges(!value)
        }
    }
}
