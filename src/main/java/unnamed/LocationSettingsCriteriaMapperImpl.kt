package unnamed

import android.location.Criteria
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationSettingsCriteriaMapperImpl : LocationSettingsCriteriaMapper {

    override fun map(settings: LocationUpdateSettings): Criteria = Criteria().apply {
        when (settings.quality) {
            LocationQuality.HIGH_ACCURACY -> {
                accuracy = Criteria.ACCURACY_FINE
                powerRequirement = Criteria.POWER_HIGH
            }
            LocationQuality.BALANCED_POWER_ACCURACY -> {
                accuracy = Criteria.ACCURACY_COARSE
                powerRequirement = Criteria.POWER_MEDIUM
            }
            LocationQuality.LOW_POWER -> {
                accuracy = Criteria.ACCURACY_COARSE
                powerRequirement = Criteria.POWER_LOW
            }
        }
    }
}
