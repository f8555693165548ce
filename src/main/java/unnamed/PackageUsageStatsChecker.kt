/*
 * A UsageStatsPermissionPolicy that keeps a logger, a GrayScreenPresenter and a usage-stats
 * availability check. The context is not stored as a property.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.log.domain.logger.Logger

class PackageUsageStatsChecker(
    private val logger: Logger,
    context: Context,
    private val presenter: GrayScreenPresenter,
    private val checkIsPackageUsageStatsAvailableUseCase: CheckIsPackageUsageStatsAvailableUseCase
) : UsageStatsPermissionPolicy
