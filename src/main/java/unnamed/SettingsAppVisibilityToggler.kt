/*
 * On devices whose OS version string contains "ayya" in any letter case, hides and then unhides
 * com.android.settings through DevicePolicyManager using this app's admin component; on any other
 * OS it does nothing. Each call runs in its own runCatching, so a failed hide does not stop the
 * unhide. Failures are not logged; only the boolean results of successful calls go to the given
 * logger.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class SettingsAppVisibilityToggler(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
) : ReenableAyyaSettingsAppTask {

    @SuppressLint("NewApi")
    override fun hideAndRestoreSettings(logger: Logger) {
        if (!deviceInfo.osVersion.contains("ayya", ignoreCase = true)) {
            return
        }

        kotlin.runCatching {
            AdminReceiver.getDevicePolicyManager(context)
                .setApplicationHidden(AdminReceiver.getAdminComponent(context), PACKAGE_NAME, true)
        }.onSuccess {
            logger.writeLine("set application hidden res=$it")
        }

        kotlin.runCatching {
            AdminReceiver.getDevicePolicyManager(context)
                .setApplicationHidden(
                    AdminReceiver.getAdminComponent(context),
                    PACKAGE_NAME,
                    false
                )
        }.onSuccess {
            logger.writeLine("set application enabled res=$it")
        }
    }

    private companion object {

        private const val PACKAGE_NAME = "com.android.settings"

    }
}
