/*
 * One object serves two roles. As an Rx mapping function, it drops its input and switches to the
 * repository's location stream for the stored provider and settings. As an Observable source, it
 * registers a listener with the platform location manager. The role in use decides what outer must
 * be, so using the wrong one fails at the cast.
 */
package unnamed

import android.os.HandlerThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

// The outer object is the location use case in apply() and the location data source in subscribe().
class LocationRequestTask(
    val outer: Any?,
    val provider: LocationProvider,
    val settings: LocationUpdateSettings,
) : Function<Any, Observable<Location>>,
    ObservableOnSubscribe<Location> {
    /**
     * The incoming value is ignored, and each call asks the repository again with the same
     * provider and settings.
     */
    override fun apply(value: Any): Observable<Location> {
        val useCase = outer as LocationMonitorUseCaseImpl
        return useCase.locationRepository.observeLocation(provider, settings)
    }

    override fun subscribe(emitter: ObservableEmitter<Location>) {
        val source = outer as AndroidLocationDataSource
        val listener = LocationUpdateListener(emitter, source)
        // A dedicated started thread gives its looper to requestLocationUpdates, so callbacks are
        // delivered there and not on the subscribing thread.
        val thread = HandlerThread("VanillaLocationDataSourceImpl").apply(HandlerThread::start)
        val canceller = LocationUpdateCanceller(source, listener, thread)
        // The canceller is set before registration, so it already holds the listener and thread if
        // registration throws or the subscriber disposes early.
        emitter.setCancellable(canceller)
        runCatching {
            val locationManager = source.getLocationManager()
            // An unmapped provider throws here. runCatching then routes the failure to
            // LocationErrorLambda built on the emitter instead of letting it escape subscribe.
            val providerName = source.locationProviderMapper.mapTo(provider)
                ?: throw IllegalArgumentException("Illegal location provider")
            locationManager.requestLocationUpdates(
                providerName, settings.updateIntervalMillis, settings.updateMinimumDistanceMeters,
                listener, thread.getLooper(),
            )
        }.onFailure(LocationErrorLambda(emitter))
    }
}
