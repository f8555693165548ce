/*
 * Feeds Android location updates matching the given criteria into an RxJava emitter. Each
 * subscription starts its own HandlerThread, whose looper receives the listener callbacks. A
 * canceller holding the data source, listener and thread is registered before updates are
 * requested.
 */
package unnamed

import android.location.Criteria
import android.os.HandlerThread
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

// A location updates subscription by criteria (its other merged lambda, a guarded event store
// section, is parked in LocationUpdatesSubscriber.2.kt).
internal class LocationUpdatesSubscriber(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : ObservableOnSubscribe<Location> {

    override fun subscribe(emitter: ObservableEmitter<Location>) {
        val dataSource = first as AndroidLocationDataSource
        val settings = second as LocationUpdateSettings
        val criteria = third as Criteria

        val locationListener = LocationUpdateListener(
            locationSink = emitter,
            dataSource = dataSource
        )

        val handlerThread = HandlerThread("VanillaLocationDataSourceImpl")
        handlerThread.start()

        val unsubscribable = LocationUpdateCanceller(
            dataSource,
            locationListener,
            handlerThread
        )

        // The canceller is set before the request, so disposal and the onError path both reach it.
        emitter.setCancellable(unsubscribable)

        // Any failure from requestLocationUpdates, such as a missing permission, goes to the
        // emitter as an error instead of being thrown from subscribe.
        runCatching {
            dataSource.getLocationManager().requestLocationUpdates(
                settings.updateIntervalMillis,
                settings.updateMinimumDistanceMeters,
                criteria,
                locationListener,
                handlerThread.looper
            )
        }.onFailure { throwable -> emitter.onError(throwable) }
    }
}
