/*
 * Allows or disallows screen pinning through the Knox restriction policy. Both methods first check
 * that the Knox API is available. If it is missing, they throw UnsupportedOperationException and
 * leave the policy untouched.
 */
package unnamed

import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager

class KnoxScreenPinningController(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
) : ScreenPinningPolicy {
    override fun enable() {
        if (!knoxInfo.isKnoxApiAvailable()) {
            throw UnsupportedOperationException("Requires Knox API")
        }
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        enterpriseDeviceManager.restrictionPolicy.allowScreenPinning(true)
    }

    override fun disable() {
        if (!knoxInfo.isKnoxApiAvailable()) {
            throw UnsupportedOperationException("Requires Knox API")
        }
        val enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
        enterpriseDeviceManager.restrictionPolicy.allowScreenPinning(false)
    }
}
