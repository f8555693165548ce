/*
 * Switches the system update apps and their components on or off as one policy. A call is refused
 * while monitorInfo reports paused. Only entries of SYSTEM_UPDATE_UIDS that are system apps or
 * installed are kept, and an empty result throws OtaUpdateComponentsNotFoundException. Each kept
 * app is disabled or enabled, and then every SYSTEM_UPDATE_COMPONENTS entry gets the matching
 * state.
 */
package unnamed

import android.content.pm.PackageManager

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.OtaUpdateComponentsNotFoundException
import ru.nortezo.mcc.policies.domain.model.OtaUpdateNotEnabledException

internal class ChangeOtaUpdatesEnabledUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val componentStateSupervisor: ComponentStateController,
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
    private val enableApplicationUseCase: EnableApplicationUseCase,
    private val disableApplicationUseCase: DisableApplicationUseCase,
) : ChangeOtaUpdatesEnabledUseCase {

    /**
     * The argument is inverted: true disables the apps and components, and false enables them.
     */
    override fun setOtaUpdatesEnabled(disabled: Boolean) {
        check(!monitorInfo.isPaused) {
            "Policy forbidden in work profile"
        }

        val apps = AppPackagesConstants.SYSTEM_UPDATE_UIDS.filter { uid ->
            checkAppIsSystemUseCase.isSystem(uid) || runBlocking {
                checkIsAppInstalledUseCase.execute(
                    uid,
                    container = false
                )
            }
        }

        Logger.debug(TAG, "[execute] found ota update apps: $apps")
        if (apps.isEmpty()) {
            throw OtaUpdateComponentsNotFoundException()
        }

        // The exception is built before any change is made, and it gets the first failure as its
        // cause.
        val superException = lazy { OtaUpdateNotEnabledException() }.value
        val componentState = if (disabled) {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }

        // The first failure stops the loop, so later apps and all components stay unchanged while
        // earlier changes remain applied.
        runCatching {
            apps.forEach {
                when (disabled) {
                    true -> disableApplicationUseCase.disable(it, false, null)
                    false -> enableApplicationUseCase.enable(it, false, null)
                }
            }

            // Components are only touched after every app change has succeeded.
            AppPackagesConstants.SYSTEM_UPDATE_COMPONENTS.forEach {
                componentStateSupervisor.setComponentState(it, componentState)
            }
        }.onFailure { throw superException.initCause(it) }
    }

    private companion object {
        private const val TAG = "ChangeOtaUpdatesEnabledUseCaseImpl"
    }

}
