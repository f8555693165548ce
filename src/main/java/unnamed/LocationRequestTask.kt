package unnamed

import android.os.HandlerThread
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

// The outer object is the location use case in b() and the location data source in c().
class LocationRequestTask(
    val outer: Any?,
    val provider: LocationProvider,
    val settings: LocationUpdateSettings,
) : d41,
    b01 {
    override fun b(value: Any?): Any? {
        val useCase = outer as LocationMonitorUseCaseImpl
        return useCase.locationRepository.observeLocation(provider, settings)
    }

    override fun c(emitter: oz0) {
        val source = outer as VanillaLocationDataSourceImpl
        val listener = LocationUpdateListener(emitter, source)
        // A dedicated, started thread supplies the looper, so location callbacks do not run on the
        // calling thread.
        val thread = HandlerThread("VanillaLocationDataSourceImpl").apply(HandlerThread::start)
        val canceller = LocationUpdateCanceller(source, listener, thread)
        val createEmitter = emitter as kz0.a
        // The canceller is registered before updates are requested, so disposal reaches the
        // listener and thread even if the request fails.
        createEmitter.j(canceller)
        runCatching {
            val locationManager = source.getLocationManager()
            val providerName = source.locationProviderMapper.mapTo(provider)
                ?: throw IllegalArgumentException("Illegal location provider")
            locationManager.requestLocationUpdates(
                providerName, settings.updateIntervalMillis, settings.updateMinimumDistanceMeters,
                listener, thread.getLooper(),
            )
        }.onFailure { createEmitter.f(it) }
    }
}
