package unnamed

/**
 * Declares no members of its own and adds only the repository dependency.
 */
internal class PackageUsageStatsUseCaseImpl(
    private val packageUsageStatsRepository: PackageUsageStatsRepository,
) : PackageUsageStatsCheckerContract
