package unnamed

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateSourceImpl(
    val context: Context,
    val deviceInfo: DeviceInfo
) : CommonLocationStateSupervisor {
    /**
     * The check runs when the Single is subscribed, not when this method is called.
     */
    override fun checkLocationEnabled(): Single<Boolean> {
        return Single.fromCallable { locationEnabled }
    }

    /**
     * Each subscriber gets the value at subscription time, then each switch the receiver reports.
     */
    override fun getLocationStates(): Observable<LocationState> {
        return Observable.create { emitter ->
            val receiver = LocationStateReceiver(this, ObservableValue<LocationState>().apply { observe { emitter.onNext(it) } })
            // The cancellable is attached to the emitter before the receiver is registered, so
            // disposing the stream always has a handle for this receiver.
            emitter.setCancellable { runCatching { context.unregisterReceiver(receiver) } }
            context.registerReceiverCompat(receiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
            // Emitted last: a subscriber taking only this value disposes the stream, unregistering the receiver.
            emitter.onNext(topPriorityLocationState)
        }
    }

    /**
     * DeviceInfo offers no GPS accuracy or data source checks, so the state is the location switch.
     */
    private val topPriorityLocationState: LocationState
        get() = if (locationEnabled) LocationState.ENABLED else LocationState.DISABLED

    val locationEnabled: Boolean
        get() {
            // From P the overall location switch is read. Earlier levels check only the GPS
            // provider, so network-only location counts as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                return locationManager.isLocationEnabled
            } else {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }
}
