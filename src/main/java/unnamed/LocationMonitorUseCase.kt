package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/**
 * Starts location updates (StartLocationUpdatesUseCase, LocationMonitorUseCaseImpl): the provider's
 * check, the settings check, the location state, then each location in work time registered.
 */
interface LocationMonitorUseCase {
    fun observeLocationUpdates(
        provider: LocationProvider,
        settings: LocationUpdateSettings,
        canTriggerEpisodes: Boolean
    ): Observable<Unit>
}
