/*
 * Converts domain location update settings into a platform LocationRequest. The update interval
 * seeds the builder, and the minimum interval, minimum distance and quality are then applied
 * before building. LocationRequest.Builder exists only from API 31.
 */
package unnamed

import android.location.LocationRequest
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationSettingsMapper : LocationRequestMapper {

    override fun map(settings: LocationUpdateSettings): LocationRequest {
        return LocationRequest
            .Builder(settings.updateIntervalMillis)
            .apply {
                setMinUpdateIntervalMillis(settings.updateMinimumIntervalMillis)
                setMinUpdateDistanceMeters(settings.updateMinimumDistanceMeters)
                // The quality goes through the private mapping below, not the enum's ordinal.
                setQuality(settings.quality.toQuality())
            }
            .build()
    }

    /**
     * This is an exhaustive when over the enum, so adding a LocationQuality value breaks
     * compilation until a platform constant is mapped for it.
     */
    private fun LocationQuality.toQuality(): Int = when (this) {
        LocationQuality.LOW_POWER -> LocationRequest.QUALITY_LOW_POWER
        LocationQuality.BALANCED_POWER_ACCURACY -> LocationRequest.QUALITY_BALANCED_POWER_ACCURACY
        LocationQuality.HIGH_ACCURACY -> LocationRequest.QUALITY_HIGH_ACCURACY
    }
}
