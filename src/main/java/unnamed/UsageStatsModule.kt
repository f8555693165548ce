/*
 * Factory methods that wire the package usage statistics stack, each creating one implementation
 * from the objects passed in. The caller must supply those arguments, for instance the mapper from
 * provideQueryResultMapper to provideStatsManagerDatasource, so the graph is built bottom-up.
 */
package unnamed

import android.content.Context

class UsageStatsModule {

    /**
     * Every provider builds a new instance per call. The stats chain runs from UsageStatsMapper to
     * TimeRetentionRepository, UsageStatsHolder, StatsRepository and finally
     * PackageUsageStatsUseCaseImpl.
     */
    fun provideUsageStatsDatasource(context: Context): UsageStatsDatasource =
        UsageStatsDatasourceImpl(context)

    /**
     * Wraps the DependencyProvider that providePermissionSupervisor builds from a Context.
     */
    fun provideUsageStatsHandler(usageStatsPermissionSupervisor: DependencyProvider): CheckIsPackageUsageStatsAvailableUseCase =
        UsageStatsPermissionWrapper(usageStatsPermissionSupervisor)

    fun providePackageUsageStatsUseCase(packageUsageStatsRepository: PackageUsageStatsRepository): PackageUsageStatsCheckerContract =
        PackageUsageStatsUseCaseImpl(packageUsageStatsRepository)

    /**
     * Needs the datasource from provideStatsManagerDatasource.
     */
    fun provideStatsDatasourceFactory(statsManagerPackageUsageStatsDatasource: PackageUsageStatsDatasource): UsageStatsChecker =
        UsageStatsHolder(statsManagerPackageUsageStatsDatasource)

    /**
     * Takes the UsageStatsChecker from provideStatsDatasourceFactory.
     */
    fun providePackageUsageStatsRepository(statsDatasourceFactory: UsageStatsChecker): PackageUsageStatsRepository =
        StatsRepository(statsDatasourceFactory)

    fun provideQueryResultMapper(): UsageStatsConverter =
        UsageStatsMapper()

    fun provideStatsManagerDatasource(context: Context, queryResultToPackageStatsMapper: UsageStatsConverter): PackageUsageStatsDatasource =
        TimeRetentionRepository(context, queryResultToPackageStatsMapper)

    fun providePermissionSupervisor(context: Context): DependencyProvider =
        MdmDependencyProvider(context)
}
