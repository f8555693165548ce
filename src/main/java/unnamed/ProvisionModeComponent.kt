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

    /** The management strategy use case, from the provisioning graph (ProvisioningComponentImpl, over ProvisioningModule). */
    inner class StrategyComponent {
        fun getAdjustStrategyUseCase(): AdjustManagementStrategyUseCase =
            Injector.provisioningComponent.getAdjustManagementStrategyUseCase()
    }
}
