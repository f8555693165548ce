/*
 * Turns factory reset on or off through the Samsung Knox restriction policy, looking up the
 * EnterpriseDeviceManager from the stored context on every call.
 */
package unnamed

import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager

public class EnterpriseFactoryResetPolicy(context: Context) : OwnerPolicy {

    private val context: Context = context
    override fun allowFactoryReset(allowed: Boolean) {
        val sdm = EnterpriseDeviceManager.getInstance(context)
        sdm.restrictionPolicy.allowFactoryReset(allowed)
    }

    companion object {
    }
}
