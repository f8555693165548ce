package unnamed;

import android.app.usage.UsageStats;

/**
 * Specialises ModelMapper to the UsageStats and UsageStatsDto pair.
 */
public interface UsageStatsConverter extends ModelMapper<UsageStats, UsageStatsDto> {
}
