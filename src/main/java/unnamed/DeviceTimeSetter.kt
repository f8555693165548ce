/*
 * Sets the device clock through DevicePolicyManager.setTime, acting as the admin component; time
 * is in milliseconds since the epoch.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.AdminReceiver

class DeviceTimeSetter(
    private val context: Context,
) : TimeSetter {

    override fun setTime(time: Long) {
        val dpm = AdminReceiver.getDevicePolicyManager(context)
        val admin = AdminReceiver.getAdminComponent(context)
        dpm.setTime(admin, time)
    }
}
