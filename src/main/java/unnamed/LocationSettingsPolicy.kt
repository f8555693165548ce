package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/** Checks that the device's location settings allow updates with these settings. */
interface LocationSettingsPolicy {
    fun checkLocationSettings(provider: LocationProvider, settings: LocationUpdateSettings): Single<Unit>
}
