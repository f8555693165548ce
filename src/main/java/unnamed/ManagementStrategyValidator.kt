/*
 * Maps a management strategy to the error that blocks it, delegating the checks to the
 * work-profile or device provisioning repository. While the monitor is paused, nothing is checked
 * and null is returned.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.ManagementStrategyNotSupportedException

class ManagementStrategyValidator(
    private val monitorInfo: MonitorInfo,
    private val workProfileProvisionRepository: WorkProfileProvisioning,
    private val deviceProvisionRepository: DeviceProvisionRepository,
) : EnsureStrategyReachableUseCase {

    // Returns the reason why the strategy cannot be applied, or null if nothing prevents it.
    override fun validateStrategy(strategy: DeviceManagementStrategy, isKnoxInstalled: Boolean): Throwable? {

        // The pause check comes first, so it allows every strategy, including the one that is
        // otherwise always rejected.
        if (monitorInfo.isPaused)
            return null

        return when (strategy) {

            // Only the corporate work-profile check receives the Knox flag.
            DeviceManagementStrategy.CORPORATE_WORK_PROFILE_MANAGEMENT -> { workProfileProvisionRepository.getWipeRequiredError(isKnoxInstalled) }

            DeviceManagementStrategy.PERSONAL_WORK_PROFILE_MANAGEMENT  -> { workProfileProvisionRepository.getPrerequisiteError() }

            DeviceManagementStrategy.DEVICE_MANAGEMENT                 -> { deviceProvisionRepository.ownerPrivilegeError }

            DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT -> { deviceProvisionRepository.knoxPrivilegeError }

            // This combination is always rejected, whatever the device state.
            DeviceManagementStrategy.DEVICE_AND_WORK_PROFILE_MANAGEMENT -> { ManagementStrategyNotSupportedException(strategy) }

            // AUTO never reports an error at this stage.
            DeviceManagementStrategy.AUTO     -> { null }
        }
    }
}
