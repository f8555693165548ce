/*
 * Forwards Android location callbacks into an RxJava emitter, mapping each platform Location
 * through the data source's mapper. Batched updates are emitted one at a time in list order.
 * Provider enable and disable events are only logged, and the status and flush callbacks do
 * nothing.
 */
package unnamed

import android.location.LocationListener
import android.os.Bundle
import io.reactivex.rxjava3.core.ObservableEmitter
import ru.nortezo.mcc.location.domain.model.Location
import android.location.Location as AndroidLocation

internal class LocationUpdateListener(
    private val locationSink: ObservableEmitter<Location>,
    private val dataSource: AndroidLocationDataSource
) : LocationListener {

    override fun onLocationChanged(location: AndroidLocation) {
        // This class only pushes values and never completes or errors the emitter.
        locationSink.onNext(dataSource.locationMapper.map(location))
    }

    override fun onLocationChanged(locations: MutableList<AndroidLocation>) {
        locations.forEach {
            locationSink.onNext(dataSource.locationMapper.map(it))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Unused
    }

    override fun onProviderEnabled(provider: String) {
        LogUtils.log("onProviderEnabled provider=", provider, AppLogger.instance, "VanillaLocationDataSourceImpl")
    }

    override fun onProviderDisabled(provider: String) {
        LogUtils.log("onProviderDisabled provider=", provider, AppLogger.instance, "VanillaLocationDataSourceImpl")
    }

    override fun onFlushComplete(requestCode: Int) {
        // Unused
    }
}
