package unnamed

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class GmsLocationSettingsMapperImpl : GmsLocationSettingsMapper {

    override fun map(settings: LocationUpdateSettings): LocationRequest =
        LocationRequest.Builder(settings.quality.toPriority(), settings.updateIntervalMillis)
            .setMinUpdateIntervalMillis(settings.updateMinimumIntervalMillis)
            .setMinUpdateDistanceMeters(settings.updateMinimumDistanceMeters)
            .build()

    private fun LocationQuality.toPriority(): Int = when (this) {
        LocationQuality.LOW_POWER -> Priority.PRIORITY_LOW_POWER
        LocationQuality.BALANCED_POWER_ACCURACY -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
        LocationQuality.HIGH_ACCURACY -> Priority.PRIORITY_HIGH_ACCURACY
    }
}
