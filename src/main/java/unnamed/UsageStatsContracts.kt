package unnamed

import android.content.Context

/**
 * The contracts of the package usage stats chain (UsageStatsModule): the first commit's classes implementing them
 * declare no members, so neither do these.
 */
interface UsageStatsDatasource

class UsageStatsDatasourceImpl(context: Context) : UsageStatsDatasource

interface CheckIsPackageUsageStatsAvailableUseCase

interface UsageStatsPermissionPolicy

interface PackageUsageStatsDatasource

interface UsageStatsChecker

interface PackageUsageStatsRepository

interface PackageUsageStatsCheckerContract

/** One package's usage stats as UsageStatsMapper reads them (-1 where the API level lacks the value). */
sealed class UsageStatsDto {
    data class Data(
        val packageName: String,
        val firstTimeStamp: Long,
        val lastForegroundServiceTime: Long,
        val lastTimeStamp: Long,
        val lastTimeUsed: Long,
        val lastTimeWasVisible: Long,
        val totalForegroundServiceTime: Long,
        val totalTimeInForeground: Long,
        val totalTimeWasVisibleInForeground: Long,
    ) : UsageStatsDto()

    object Empty : UsageStatsDto()
}
