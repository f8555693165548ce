package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import ru.nortezo.mcc.AdminReceiver

/**
 * The package installer, which a kiosk permits besides its own apps, is unhidden when the agent is
 * device owner (a hidden app can't be started from the kiosk).
 */
class AdditionalKioskAppsPolicyImpl(private val context: Context = Injector.appConfig.context) : AdditionalKioskAppsPolicy {
    override fun enforce() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java) ?: return
        if (!dpm.isDeviceOwnerApp(context.packageName)) return
        runCatching { dpm.setApplicationHidden(AdminReceiver.getAdminComponent(context), PACKAGE_INSTALLER, false) }
            .onFailure { Logger.warning(TAG, "[enforce] $PACKAGE_INSTALLER: $it") }
    }

    private companion object {
        const val TAG = "AdditionalKioskAppsPolicy"
        const val PACKAGE_INSTALLER = "com.android.packageinstaller"
    }
}
