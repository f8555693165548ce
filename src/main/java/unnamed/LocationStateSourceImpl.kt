package unnamed

import android.content.Context
import android.location.LocationManager
import android.os.Build

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateSourceImpl(
    private val context: Context,
    private val deviceInfo: DeviceInfo
) : CommonLocationStateSupervisor {
    /**
     * The check runs when the Single is subscribed, not when this method is called.
     */
    override fun isLocationEnabled(): Single<Boolean> {
        return Single.fromCallable { locationEnabled }
    }

    /**
     * Each subscriber gets one value, computed at subscription time. Later changes are not pushed.
     */
    override fun observeLocationState(): Observable<LocationState> {
        return Observable.create { emitter ->
            emitter.onNext(topPriorityLocationState)
        }
    }

    /**
     * Reports OnLowAccuracy if either the GPS accuracy check or the GPS data source check is not
     * accepted.
     */
    private val topPriorityLocationState: ru.nortezo.mcc.location.domain.model.LocationState
        get() = if (locationEnabled) {
            if (!deviceInfo.isGpsAccuracyAccepted || !deviceInfo.isGpsDataSourceAccepted) {
                ru.nortezo.mcc.location.domain.model.LocationState.OnLowAccuracy
            } else {
                ru.nortezo.mcc.location.domain.model.LocationState.On
            }
        } else {
            ru.nortezo.mcc.location.domain.model.LocationState.On
        }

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
