package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.SecurityPolicy

/**
 * Wipes the device through Knox (the fallback when the owner API fails): the internal memory, and
 * the external one too when asked.
 */
class DeviceWipeExecutor(private val context: Context) : WipeDeviceApi {
    override fun wipeDevice(executeOnParent: Boolean) {
        val flags = if (executeOnParent) {
            SecurityPolicy.WIPE_INTERNAL_MEMORY or SecurityPolicy.WIPE_EXTERNAL_MEMORY
        } else {
            SecurityPolicy.WIPE_INTERNAL_MEMORY
        }
        if (!EnterpriseDeviceManager.getInstance(context).securityPolicy.wipeDevice(flags)) {
            throw IllegalStateException("Knox refused to wipe the device")
        }
    }
}
