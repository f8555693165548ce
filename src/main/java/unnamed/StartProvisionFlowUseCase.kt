package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

/** Hands provisioning to the finalize use case of the strategy (StartProvisionFlowUseCaseImpl). */
interface StartProvisionFlowUseCase {
    fun execute(strategy: DeviceManagementStrategy, restoreFactorySettingsOnError: Boolean, withoutActiveAttempts: Boolean)
}
