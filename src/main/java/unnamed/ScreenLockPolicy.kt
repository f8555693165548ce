package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockFeature
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

/**
 * The owner's screen-lock supervisor: the Android Enterprise lock task mode. The permitted apps
 * become the lock task packages and the permitted features its lock task features; unlock clears
 * both.
 */
class ScreenLockPolicy(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
) : ScreenLockSettingsSupervisor {

    private val dpm: DevicePolicyManager get() = AdminReceiver.getDevicePolicyManager(context)

    override fun applySettings(settings: ScreenLockSettings) {
        val admin = AdminReceiver.getAdminComponent(context)
        Logger.info(TAG, "[applySettings] apps=${settings.allPermittedApps}, features=${settings.permittedFeatures}")
        dpm.setLockTaskPackages(admin, settings.allPermittedApps.toTypedArray())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dpm.setLockTaskFeatures(admin, settings.permittedFeatures.fold(DevicePolicyManager.LOCK_TASK_FEATURE_NONE) { flags, feature ->
                flags or (lockTaskFeatures[feature] ?: DevicePolicyManager.LOCK_TASK_FEATURE_NONE)
            })
        }
    }

    override fun unlock() {
        val admin = AdminReceiver.getAdminComponent(context)
        Logger.info(TAG, "[unlock]")
        dpm.setLockTaskPackages(admin, emptyArray())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_NONE)
        }
    }

    private companion object {
        const val TAG = "OwnerScreenLockSettingsSupervisor"

        /** The navigation panel has no lock task flag of its own: the platform shows it with HOME. */
        val lockTaskFeatures = mapOf(
            ScreenLockFeature.HOME to DevicePolicyManager.LOCK_TASK_FEATURE_HOME,
            ScreenLockFeature.OVERVIEW to DevicePolicyManager.LOCK_TASK_FEATURE_OVERVIEW,
            ScreenLockFeature.SYSTEM_INFO to DevicePolicyManager.LOCK_TASK_FEATURE_SYSTEM_INFO,
            ScreenLockFeature.GLOBAL_ACTIONS to DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS,
            ScreenLockFeature.NOTIFICATIONS to DevicePolicyManager.LOCK_TASK_FEATURE_NOTIFICATIONS,
            ScreenLockFeature.PASSWORD_LOCK to DevicePolicyManager.LOCK_TASK_FEATURE_KEYGUARD,
        )
    }
}
