package unnamed

import ru.nortezo.mcc.admin.presentation.provisionmode.view.SelectProvisioningModeActivity

/**
 * The provisioning-mode screen's part of the graph ([SelectProvisioningModeActivity]): the admin
 * extras, info and configuration components it reads, and the strategy and view-model factories.
 */
class ProvisionModeComponent(
    val adminComponent: AdminExtrasComponent,
    val infoComponent: InfoComponentImpl,
    val configurationComponent: ConfigComponent,
) {
    val adminUseCaseFactory = AdminUseCaseFactory()

    val strategyComponent = StrategyComponent()

    /** The management strategy use case, as ProvisioningModule builds it. */
    inner class StrategyComponent {
        fun getAdjustStrategyUseCase(): AdjustManagementStrategyUseCase = AdjustManagementStrategyUseCaseImpl(
            infoComponent.getMonitorInfo(),
            infoComponent.getKnoxInfo(),
            infoComponent.getDeviceInfo(),
            configurationComponent.getMonitorConfigRepository(),
            configurationComponent.getMonitorSettingsRepository(),
        )
    }
}
