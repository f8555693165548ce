/*
 * Builds the admin view models by passing each given dependency straight into the matching
 * constructor, keeping no state or cache between calls.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo

class AdminUseCaseFactory {
    /**
     * Each call returns a separate AdminExtrasViewModel, so callers never share one instance
     * through this factory.
     */
    fun createInitProvision(
        adminExtrasRepository: AdminExtrasRepository,
        initProvisionUseCase: InitProvisionUseCase
    ) = AdminExtrasViewModel(adminExtrasRepository, initProvisionUseCase)

    /**
     * Arguments are forwarded positionally in the constructor's order, so a parameter change there
     * must be mirrored here.
     */
    fun createStrategyController(
        adjustManagementStrategyUseCase: AdjustManagementStrategyUseCase,
        adminExtrasRepository: AdminExtrasRepository,
        setPersistentIdentifiersUseCase: SetPersistentIdentifiersUseCase,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        monitorSettingsRepository: MonitorSettingsRepository
    ) = ManagementStrategyViewModel(
        adjustManagementStrategyUseCase,
        adminExtrasRepository,
        setPersistentIdentifiersUseCase,
        knoxInfo,
        monitorInfo,
        monitorSettingsRepository
    )
}
