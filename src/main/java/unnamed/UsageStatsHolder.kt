/*
 * Declares UsageStatsChecker without overriding any member and holds a package usage-stats
 * datasource.
 */
package unnamed

class UsageStatsHolder(
    val statsManagerPackageUsageStatsDatasource: PackageUsageStatsDatasource,
) : UsageStatsChecker
