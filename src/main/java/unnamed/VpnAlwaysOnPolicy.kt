/*
 * Sets or clears the always-on VPN package through DevicePolicyManager, and reports any failure as
 * a policy install error event. configureAlwaysOnVpn first checks the platform version and the
 * monitor state, then makes the call. Any failed check or call goes through reportInstallError,
 * which logs a warning and sends an EventPolicyInstallError.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build

import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.App
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

object VpnAlwaysOnPolicy {

    /**
     * A null uid clears the always-on package; lockdownEnabled is passed on as the lockdown flag
     * and is also reported with any error.
     */
    data class VpnSetting(
        val uid: String?,
        val lockdownEnabled: Boolean
    )

    fun configureAlwaysOnVpn(
        monitorInfo: MonitorInfo,
        setting: VpnSetting,
    ) {
        val vpnPackage: String? = setting.uid
        val lockdownEnabled: Boolean = setting.lockdownEnabled

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            reportInstallError(
                lockdownEnabled, ErrorCodes.errNotDeviceOwner,
                "VPN configuration is available only on Android 7.0 and higher"
            )
        } else if (!(monitorInfo.isClosed || monitorInfo.isPaused)) {
            // Reached when the monitor is neither closed nor paused; the call below runs only if
            // at least one of those flags is true.
            reportInstallError(
                lockdownEnabled, ErrorCodes.errNotDeviceOwner,
                "VPN configuration requires Device/Profile Owner privileges"
            )
        } else {
            Logger.info(
                TAG, if (vpnPackage == null) {
                    "Disabling 'VPN always on'."
                } else {
                    "Enabling 'VPN always on' for $vpnPackage."
                }
            )
            // Exceptions are mapped to a code and message: a missing package, a SecurityException,
            // or anything else with the fixed code 74565. Success yields null, so nothing is
            // reported.
            val error = runCatching {
                AdminReceiver.getDevicePolicyManager(App.get())
                    .setAlwaysOnVpnPackage(
                        AdminReceiver.getAdminComponent(App.get()),
                        vpnPackage,
                        lockdownEnabled
                    )
            }.exceptionOrNull()?.let { exception ->
                when (exception) {
                    is PackageManager.NameNotFoundException -> ErrorCodes.errApplicationNotFound to "VPN client not found: $vpnPackage"
                    is SecurityException -> ErrorCodes.errNotDeviceOwner to "Need Device/Profile Owner privileges"
                    else -> 74565 to "Configuration failed: $exception"
                }
            }

            error?.let { (number, message) ->
                reportInstallError(lockdownEnabled, number, message)
            }
        }
    }

    fun reportInstallError(
        lockdownEnabled: Boolean,
        errorApi: Int,
        description: String
    ) {
        Logger.warning(TAG, description)

        // The target is always the lockdown VPN restriction, whatever the value of
        // lockdownEnabled.
        val policyTarget = PolicyTarget.Restriction_setLockdownVpn

        Injector.sendUniversalEventUseCase.execute(
            EventPolicyInstallError(
                -1,
                policyTarget.profileType.id,
                policyTarget.id,
                lockdownEnabled,
                errorApi,
                description
            )
        )
    }

    private const val TAG: String = "VpnAlwaysOnPolicy"
}
