package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationState

/**
 * The device's location switch, shared by the location services.
 */
interface CommonLocationStateSupervisor {

    fun checkLocationEnabled(): Single<Boolean>

    fun getLocationStates(): Observable<LocationState>
}
