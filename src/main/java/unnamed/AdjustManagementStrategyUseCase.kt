package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

/** Fits a requested management strategy to the device ([AdjustManagementStrategyUseCaseImpl]). */
interface AdjustManagementStrategyUseCase {
    fun adjust(strategy: DeviceManagementStrategy, save: Boolean): DeviceManagementStrategy
}
