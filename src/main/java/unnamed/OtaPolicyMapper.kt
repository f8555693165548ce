package unnamed

import android.app.admin.SystemUpdatePolicy

/**
 * Converts between the OTA policy of a profile and the platform's SystemUpdatePolicy.
 */
interface OtaPolicyMapper {
    fun mapFrom(source: SystemUpdatePolicy): FreezeSchedule

    fun mapTo(source: FreezeSchedule): SystemUpdatePolicy
}
