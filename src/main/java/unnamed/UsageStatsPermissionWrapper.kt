package unnamed

/**
 * Keeps the given provider in a private field and defines no overrides.
 */
class UsageStatsPermissionWrapper(
    usageStatsPermissionSupervisor: DependencyProvider) : CheckIsPackageUsageStatsAvailableUseCase {
    private val usageStatsPermission = usageStatsPermissionSupervisor
}
