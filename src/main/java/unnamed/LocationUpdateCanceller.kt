/*
 * Cancel action that removes the listener's location updates from the location manager, then quits
 * the handler thread and logs the quit result.
 */
package unnamed

import android.location.LocationListener
import android.os.HandlerThread
import io.reactivex.rxjava3.functions.Cancellable

class LocationUpdateCanceller(
    private val locationSource: AndroidLocationDataSource,
    private val listener: LocationListener,
    private val handlerThread: HandlerThread
) : Cancellable {
    override fun cancel() {
        with(locationSource) {
            getLocationManager().removeUpdates(listener)
            // quit returns false when the thread is not running.
            val quitResult = handlerThread.quit()
            AppLog.instance.debug("VanillaLocationDataSourceImpl", "ht quit result=$quitResult")
        }
    }
}
