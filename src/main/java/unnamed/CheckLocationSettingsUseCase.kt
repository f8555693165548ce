package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

interface CheckLocationSettingsUseCase {
    fun checkLocationSettings(provider: LocationProvider, settings: LocationUpdateSettings): Single<Unit>
}
