/*
 * Converts an Android UsageStats record into a UsageStatsDto, returning UsageStatsDto.Empty when
 * the input is null. Package name, timestamps and foreground time are copied directly. The four
 * foreground-service and visibility fields are read only on Q or later, because those getters
 * exist only from that level.
 */
package unnamed

import android.app.usage.UsageStats
import android.os.Build

class UsageStatsMapper : UsageStatsConverter {

    override fun map(usageStats: UsageStats?): UsageStatsDto {
        val stats = usageStats as UsageStats?

        // Values that are not available before Android Q are reported as -1
        return if (stats != null) {
            // For example, on API 28 lastForegroundServiceTime, lastTimeWasVisible,
            // totalForegroundServiceTime and totalTimeWasVisibleInForeground are all -1, while the
            // other fields keep their real values.
            UsageStatsDto.Data(
                packageName = stats.packageName,
                firstTimeStamp = stats.firstTimeStamp,
                lastForegroundServiceTime =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        stats.lastTimeForegroundServiceUsed else -1L,
                lastTimeStamp = stats.lastTimeStamp,
                lastTimeUsed = stats.lastTimeUsed,
                lastTimeWasVisible =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        stats.lastTimeVisible else -1L,
                totalForegroundServiceTime =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        stats.totalTimeForegroundServiceUsed else -1L,
                totalTimeInForeground = stats.totalTimeInForeground,
                totalTimeWasVisibleInForeground =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        stats.totalTimeVisible else -1L
            )
        } else {
            UsageStatsDto.Empty
        }
    }
}
