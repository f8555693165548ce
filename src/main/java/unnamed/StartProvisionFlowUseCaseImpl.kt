/*
 * Routes a provisioning request to the finalize use case that matches the device management
 * strategy. Both flags are passed through unchanged. Each supported strategy reaches exactly one
 * finalizer, and unsupported strategies throw.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.ManagementStrategyNotSupportedException

class StartProvisionFlowUseCaseImpl(
	private val finalizeDeviceProvisionUseCase: FinalizeDeviceProvisionUseCase,
	private val finalizeDeviceWithKnoxContainerProvisionUseCase: FinalizeDeviceWithKnoxContainerProvisionUseCase,
	private val finalizeWorkProfileProvisionUseCase: FinalizeWorkProfileProvisionUseCase,
	private val monitorInfo: MonitorInfo
) : StartProvisionFlowUseCase {

	override fun execute(
		strategy: DeviceManagementStrategy,
		restoreFactorySettingsOnError: Boolean,
		withoutActiveAttempts: Boolean
	) {
		when (strategy) {

			DeviceManagementStrategy.DEVICE_MANAGEMENT -> {
				finalizeDeviceProvisionUseCase.execute(
					restoreFactorySettingsOnError,
					withoutActiveAttempts
				)
			}

			DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT -> {
				finalizeDeviceWithKnoxContainerProvisionUseCase.execute(
					restoreFactorySettingsOnError,
					withoutActiveAttempts
				)
			}

			DeviceManagementStrategy.PERSONAL_WORK_PROFILE_MANAGEMENT,
			DeviceManagementStrategy.CORPORATE_WORK_PROFILE_MANAGEMENT -> {
				// Both work-profile strategies finalize only while monitorInfo reports paused.
				// Otherwise execute returns without doing anything and without an error.
				if (monitorInfo.isPaused) {
					finalizeWorkProfileProvisionUseCase.execute(
						restoreFactorySettingsOnError,
						withoutActiveAttempts
					)
				}
			}

			else -> throw ManagementStrategyNotSupportedException(strategy)

		}
	}

}
