package unnamed

import android.os.HandlerThread
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback

class LocationCallbackCanceller(
    private val dataSource: GoogleServicesLocationDataSourceImpl,
    private val callback: LocationCallback,
    private val handlerThread: HandlerThread
) : CancelHandler {

    override fun cancel() {
        // A fresh client on the same context removes updates registered with this callback before
        // the thread quits.
        FusedLocationProviderClient(dataSource.context).removeLocationUpdates(callback)
        // quit drops pending messages; false means the looper was not running.
        val quit = handlerThread.quit()
        AppLogger.debug("GoogleServicesLocationDataSourceImpl", "quit ht result=$quit")
    }
}
