/*
 * Cancellable run when the Rx source is disposed: it unregisters the callback from the fused
 * location client and quits the handler thread, logging whether quit returned true.
 */
package unnamed

import android.os.HandlerThread
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.functions.Cancellable
import com.google.android.gms.location.LocationCallback

class LocationCallbackCanceller(
    private val dataSource: GmsLocationProvider,
    private val callback: LocationCallback,
    private val handlerThread: HandlerThread
) : Cancellable {

    override fun cancel() {
        LocationServices.getFusedLocationProviderClient(dataSource.context).removeLocationUpdates(callback)
        val quit = handlerThread.quit()
        AppLogger.debug("GoogleServicesLocationDataSourceImpl", "quit ht result=$quit")
    }
}
