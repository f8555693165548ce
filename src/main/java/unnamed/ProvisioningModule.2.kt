package unnamed

import android.content.Context
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Parked members of ProvisioningModule (not built): the restart handler's interface
 * (PreProvisionPhaseHandler, read by MonitorComponent3) and the usage stats policy
 * (UsageStatsPermissionPolicy, CheckIsPackageUsageStatsAvailableUseCase) are written nowhere.
 */
class ProvisioningModule {

    fun createPreProvisionPhaseHandler(
        preProvisionInteractor: Interactor,
        phaseRepository: PhaseRepository,
    ): PreProvisionPhaseHandler = PreProvisionPhaseHandlerImpl(preProvisionInteractor, phaseRepository)

    fun createUsageStatsPermissionPolicy(
        logger: Logger,
        context: Context,
        presenter: GrayScreenPresenter,
        checkIsPackageUsageStatsAvailableUseCase: CheckIsPackageUsageStatsAvailableUseCase,
    ): UsageStatsPermissionPolicy =
        UsageStatsPermissionPolicyImpl(logger, context, presenter, checkIsPackageUsageStatsAvailableUseCase)

}
