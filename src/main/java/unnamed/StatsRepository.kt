/*
 * Implements PackageUsageStatsRepository and holds a UsageStatsChecker passed in through the
 * constructor.
 */
package unnamed

internal class StatsRepository(
    private val statsDatasourceFactory: UsageStatsChecker
) : PackageUsageStatsRepository
