/*
 * Reports which provisioning privilege is missing as a Throwable, or null when none is. Each
 * property re-evaluates Knox availability, the monitor's closed state and the legacy setup flag on
 * every read.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.AndroidRKnoxOrOwnerPrivilegeRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.KnoxPrivilegeRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.OwnerPrivilegeNotAllowedException

class KnoxPrivilegeChecker(
    private val deviceInfo: DeviceInfo,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val monitorSettingsRepository: MonitorSettingsRepository
) : DeviceProvisionRepository {
    override val knoxPrivilegeError: Throwable?
        get() = when {
            !knoxInfo.isKnoxAvailable() -> KnoxPrivilegeRequiredException()
            // Reached only when Knox is available; for example, legacy setup off with the monitor
            // closed yields OwnerPrivilegeNotAllowedException.
            !monitorSettingsRepository.legacyStrategySetUpEnabled && monitorInfo.isClosed -> OwnerPrivilegeNotAllowedException()
            else -> null
        }

    override val ownerPrivilegeError: Throwable?
        get() = when {
            !monitorInfo.isClosed -> {
                deviceInfo.resetPasscode()
                // Only API 30 exactly, without Knox, fails; on API 29 or 31, or with Knox
                // available, the result is null.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && !knoxInfo.isKnoxAvailable()) {
                    AndroidRKnoxOrOwnerPrivilegeRequiredException()
                } else {
                    null
                }
            }

            else -> null
        }
}
