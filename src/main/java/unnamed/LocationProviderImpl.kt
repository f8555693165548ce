/*
 * Streams locations from the data source that locationDataSourceFactory selects for the given
 * provider, passing each one unchanged downstream after DispatchingCallback(this, 3) has run on it
 * as a side effect.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationProviderImpl(
    private val locationDataSourceFactory: LocationSourceProvider,
    val locationInfoRepository: LocationInfoRepository,
) : StateBuilder {
    override fun observeLocation(
        provider: LocationProvider,
        updateSettings: LocationUpdateSettings,
    ): Observable<Location> =
        locationDataSourceFactory.select(provider).observeLocation(provider, updateSettings)
            .doOnNext(DispatchingCallback(this, 3))
}
