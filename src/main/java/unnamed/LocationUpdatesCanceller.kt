/*
 * Stops location updates by removing the listener from the owner's location manager, then quits
 * the handler thread that received its callbacks.
 */
package unnamed

import android.annotation.SuppressLint
import android.location.LocationListener
import android.os.HandlerThread

class LocationUpdatesCanceller(
    private val owner: AndroidLocationDataSource,
    private val listener: LocationListener,
    private val handlerThread: HandlerThread
) : CancelHandler {
    @SuppressLint("MissingPermission")
    override fun cancel() {
        owner.getLocationManager()
            .removeUpdates(listener)
        // quit() returns false if the thread has no looper; the result is only logged.
        val quit = handlerThread.quit()
        L.d("VanillaLocationDataSourceImpl", "ht quit result=$quit")
    }
}
