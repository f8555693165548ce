package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

/**
 * Why a management strategy cannot be applied on this device, or null (`ManagementStrategyValidator`).
 */
interface EnsureStrategyReachableUseCase {
    fun validateStrategy(strategy: DeviceManagementStrategy, isKnoxInstalled: Boolean): Throwable?
}
