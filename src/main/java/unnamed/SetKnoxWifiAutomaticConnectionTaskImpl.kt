/*
 * Turns on Knox automatic Wi-Fi connection. It throws IllegalStateException when KnoxInfo reports
 * the API inaccessible. Otherwise it passes the policy call's result to requireOrThrow with an
 * IllegalStateException for failure.
 */
package unnamed

import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager

internal class SetKnoxWifiAutomaticConnectionTaskImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
) : SetKnoxWifiAutomaticConnectionTask {

    override fun enableWifiAutoConnect() {
        check(knoxInfo.isKnoxAccessible()) { "Knox api is not accessible" }
        val wifiPolicy = EnterpriseDeviceManager.getInstance(context).wifiPolicy
        wifiPolicy.setAutomaticConnectionToWifi(true).requireOrThrow {
            IllegalStateException("Failed to set wifi automatic connection enabled")
        }
    }

}
