/*
 * Reboots the device through the device policy manager as the admin component, and throws on
 * Android versions below API 24.
 */
package unnamed

import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver

class DeviceRebooter(private val context: Context) {
    fun reboot() {
        if (Build.VERSION.SDK_INT < 24) {
            throw UnsupportedOperationException("Requires Android API 24")
        }

        AdminReceiver.getDevicePolicyManager(context)
            .reboot(AdminReceiver.getAdminComponent(context))
    }
}
