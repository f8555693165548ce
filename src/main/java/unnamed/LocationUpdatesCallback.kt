/*
 * Location callback that feeds an RxJava emitter. Each location in a result is converted by the
 * provider's androidLocationMapper and emitted with onNext, in order. Changes in availability are
 * only logged.
 */
package unnamed

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.rxjava3.core.ObservableEmitter
import ru.nortezo.mcc.location.domain.model.Location

class LocationUpdatesCallback(
    private val locationConverter: GmsLocationProvider,
    private val locationSink: ObservableEmitter<Location>,
) : LocationCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        LogDispatcher.info(
            "GoogleServicesLocationDataSourceImpl",
            "locationAvailability=${locationAvailability.isLocationAvailable}"
        )
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // Every location is mapped before any is emitted, so if the mapper throws, nothing from
        // that batch reaches the sink.
        val locations = locationResult.locations
            .map { locationConverter.androidLocationMapper.map(it) }
        locations.forEach(locationSink::onNext)
    }
}
