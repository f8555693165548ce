package unnamed

/**
 * Declares no members of its own and adds only the repository dependency.
 */
internal class PackageUsageStatsChecker2(
    private val packageUsageStatsRepository: PackageUsageStatsRepository,
) : PackageUsageStatsCheckerContract
