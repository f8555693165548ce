package unnamed

import android.location.Criteria
import android.os.HandlerThread
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

// Shared by two callbacks: a location updates subscription and a guarded event store section.
internal class LocationUpdatesSubscriber(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : Guard.Section, LocationSubscriber {

    override fun subscribe(emitter: LocationEmitter) {
        val dataSource = first as AndroidLocationDataSource
        val settings = second as LocationUpdateSettings
        val criteria = third as Criteria

        val locationListener = LocationUpdateListener(
            emitter = emitter,
            dataSource = dataSource
        )

        // A dedicated thread's looper delivers location callbacks, so the listener never runs on
        // the caller's thread.
        val handlerThread = HandlerThread("VanillaLocationDataSourceImpl")
        handlerThread.start()

        val unsubscribable = LocationUpdatesCanceller(
            dataSource,
            locationListener,
            handlerThread
        )

        // The canceller is set before the request, so it is registered even when the request
        // fails.
        emitter.setDisposable(unsubscribable)

        runCatching {
            dataSource.locationManager.requestLocationUpdates(
                settings.updateIntervalMillis,
                settings.updateMinimumDistanceMeters,
                criteria,
                locationListener,
                handlerThread.looper
            )
        }.onFailure { throwable -> emitter.onError(throwable) }
    }

    override fun execute(): Any? {
        val scheduler = first as EventScheduler
        val eventContext = second as EventContext
        val event = third as Event

        // The event is saved before work is scheduled so that the scheduled work can find it.
        scheduler.store.save(eventContext, event)
        scheduler.workScheduler.schedule(eventContext, 1)
        return null
    }
}
