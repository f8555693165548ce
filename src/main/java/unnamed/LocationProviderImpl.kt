package unnamed

import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationProviderImpl(
    private val locationDataSourceFactory: LocationDataSourceFactory,
    private val locationInfoRepository: LocationInfoRepository,
) : LocationUpdatesRepository {
    /**
     * Each emitted location is also recorded in locationInfoRepository as it passes through; the
     * data source is picked per provider.
     */
    override fun getLocationUpdates(
        provider: LocationProvider,
        updateSettings: LocationUpdateSettings,
    ): Observable3<Location> =
        locationDataSourceFactory[provider].getLocationUpdates(provider, updateSettings)
            .onEach { locationInfoRepository.setLocationInfo(it) }
}
