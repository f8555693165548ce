package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/** Location updates from one provider while subscribed. */
interface LocationSource {
    fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable<Location>
}

/** Updates through Google Play services' fused provider. */
interface GoogleServicesLocationDataSource : LocationSource

/** Updates through the platform LocationManager. */
interface VanillaLocationSource : LocationSource

/** Picks the source that serves a provider. */
interface LocationSourceProvider {
    fun select(provider: LocationProvider): LocationSource
}
