/*
 * Declares a usage-stats data source with a one-day window constant.
 */
package unnamed

import android.content.Context

import java.util.concurrent.TimeUnit

internal class TimeRetentionRepository(
    context: Context,
    private val mapper: UsageStatsConverter
) : PackageUsageStatsDatasource {
    companion object {
        /**
         * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private val SELECTED_DAYS_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(1)
    }
}
