package unnamed;

import android.app.usage.UsageStats;

/**
 * Specialises AdminExtrasMapper2 to the UsageStats and UsageStatsDto pair.
 */
public interface UsageStatsConverter extends AdminExtrasMapper2<UsageStats, UsageStatsDto> {
}
