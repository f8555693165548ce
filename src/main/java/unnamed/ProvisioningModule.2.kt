package unnamed

import android.content.Context
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Parked members of ProvisioningModule (not built): the usage stats policy
 * (UsageStatsPermissionPolicy, CheckIsPackageUsageStatsAvailableUseCase) are written nowhere.
 */
class ProvisioningModule {

    fun createUsageStatsPermissionPolicy(
        logger: Logger,
        context: Context,
        presenter: GrayScreenPresenter,
        checkIsPackageUsageStatsAvailableUseCase: CheckIsPackageUsageStatsAvailableUseCase,
    ): UsageStatsPermissionPolicy =
        UsageStatsPermissionPolicyImpl(logger, context, presenter, checkIsPackageUsageStatsAvailableUseCase)

}
