/*
 * Factory-resets the device through DevicePolicyManager. It first passes the flag that the logs
 * name WIPE_RESET_PROTECTION_DATA and, if that call throws, retries once with flag 0. The parent
 * profile's manager is used only when the caller asks for it and the monitor is connected;
 * otherwise the app's own admin manager is used. On API 34 and above, wipeDevice is called when
 * acting on the parent or when monitoring is not paused; in every other case wipeData is called.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.MonitorInfo

@SuppressLint("NewApi")
class OwnerWipeDeviceApi(
    private val context: Context,
    private val monitorInfo: MonitorInfo
) : WipeDeviceApi {

    override fun wipeDevice(executeOnParent: Boolean) {
        // Example: executeOnParent set to true with the monitor disconnected falls back to the
        // local manager, although the flag still counts in the version checks below.
        val devicePolicyManager: DevicePolicyManager = if (executeOnParent && monitorInfo.isConnected) {
            val receiver = AdminReceiver.getDevicePolicyManager(context)
            receiver.getParentProfileInstance(AdminReceiver.getAdminComponent(context))
        } else {
            AdminReceiver.getDevicePolicyManager(context)
        }
        try {
            if (Build.VERSION.SDK_INT >= 34 && (executeOnParent || !monitorInfo.isPaused)) {
                LogDispatcher.instance.debug(
                    "OwnerWipeDeviceApiImpl",
                    "wipeDevice WIPE_RESET_PROTECTION_DATA, executeOnParent=$executeOnParent"
                )
                devicePolicyManager.wipeDevice(2)
            } else {
                LogDispatcher.instance.debug(
                    "OwnerWipeDeviceApiImpl",
                    "wipeData WIPE_RESET_PROTECTION_DATA, executeOnParent=$executeOnParent"
                )
                devicePolicyManager.wipeData(2)
            }
        } catch (exception: Throwable) {
            LogDispatcher.instance.verbose(
                "OwnerWipeDeviceApiImpl",
                "wipeDevice try run without WIPE_RESET_PROTECTION_DATA, error=$exception"
            )
            if (Build.VERSION.SDK_INT >= 34 && (executeOnParent || !monitorInfo.isPaused)) {
                LogDispatcher.instance.debug(
                    "OwnerWipeDeviceApiImpl",
                    "wipeData 0, executeOnParent=$executeOnParent"
                )
                devicePolicyManager.wipeDevice(0)
            } else {
                LogDispatcher.instance.debug(
                    "OwnerWipeDeviceApiImpl",
                    "wipeData 0, executeOnParent=$executeOnParent"
                )
                devicePolicyManager.wipeData(0)
            }
        }
    }
}
