/*
 * Reads, replaces and clears the device's system update policy through the device policy manager,
 * and uses the mapper to convert between SystemUpdatePolicy and FreezeSchedule. getPolicy and
 * installPolicy both call deviceInfo.resetPasscode first, and both do nothing below API 23.
 * setPolicy and remove go through installPolicy, so they share its API check and its error
 * handling. A validation failure from the platform reaches callers as an IllegalArgumentException.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.SystemUpdatePolicy
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo

class OtaUpdatePolicySupervisorImpl(
    private val context: Context,
    private val mapper: OtaPolicyMapper,
    private val deviceInfo: DeviceInfo
) : OtaUpdatePolicySupervisor {
    companion object {
        private const val TAG = "OtaUpdatePolicySupervisorImpl"
    }

    @SuppressLint("NewApi")
    override fun getPolicy(): FreezeSchedule? {
        deviceInfo.resetPasscode()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the device has no policy, mapping is skipped and the method returns null.
            AdminReceiver.getDevicePolicyManager(context).systemUpdatePolicy
                ?.let(mapper::mapFrom)
        } else null
    }

    override fun setPolicy(policy: FreezeSchedule) {
        AppLog.verbose(TAG, "[install] policy=$policy")
        AppLog.verbose(TAG, "[remove]")
        // The current policy is cleared before the mapped one is installed. If the second install
        // throws, the device is left with no policy.
        installPolicy(null)
        installPolicy(mapper.mapTo(policy))
    }

    @SuppressLint("NewApi")
    fun installPolicy(policy: SystemUpdatePolicy?) {
        deviceInfo.resetPasscode()
        // Below API 23 the method returns early, so setPolicy and remove do nothing except log.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        try {
            AdminReceiver.getDevicePolicyManager(context)
                .setSystemUpdatePolicy(
                    AdminReceiver.getAdminComponent(context),
                    policy
                )
        } catch (e: SystemUpdatePolicy.ValidationFailedException) {
            AppLog.i(TAG, "[installPolicy] Validation failed", e)
            // Only the message is kept. Callers see a plain argument error, without the original
            // exception as its cause.
            throw IllegalArgumentException(e.message)
        }
    }

    override fun remove() {
        AppLog.verbose(TAG, "[remove]")
        installPolicy(null)
    }
}
