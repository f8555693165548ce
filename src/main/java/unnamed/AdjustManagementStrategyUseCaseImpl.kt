package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * AUTO becomes the strategy the monitor config holds, else the one the device supports (as the
 * version migration chooses it: with a Knox container where Knox is supported); a Knox container
 * strategy without Knox becomes device management. [save] keeps the result in the monitor config.
 */
class AdjustManagementStrategyUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : AdjustManagementStrategyUseCase {

    override fun adjust(strategy: DeviceManagementStrategy, save: Boolean): DeviceManagementStrategy {
        val requested = if (strategy == DeviceManagementStrategy.AUTO) {
            monitorConfigRepository.deviceManagementStrategy
                ?.takeIf { it != DeviceManagementStrategy.AUTO }
                ?: if (knoxInfo.isKnoxSupported && !monitorInfo.isClosed) {
                    DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT
                } else {
                    DeviceManagementStrategy.DEVICE_MANAGEMENT
                }
        } else {
            strategy
        }
        val adjusted = if (requested == DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT &&
            !knoxInfo.isKnoxSupported
        ) {
            DeviceManagementStrategy.DEVICE_MANAGEMENT
        } else {
            requested
        }
        Logger.debug(TAG, "Strategy $strategy adjusted to $adjusted")
        if (save) monitorConfigRepository.deviceManagementStrategy = adjusted
        return adjusted
    }

    private companion object {
        const val TAG = "AdjustManagementStrategyUseCase"
    }
}
