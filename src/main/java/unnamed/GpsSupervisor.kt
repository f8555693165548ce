package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationState

/**
 * Reads and switches the device's location services through one framework API (owner, Knox,
 * system, or none).
 */
interface GpsSupervisor {
    fun observeLocationState(): Observable<LocationState>

    fun checkLocationEnabled(): Single<Boolean>

    fun toggleLocation(enable: Boolean): Single<Unit>
}

interface KnoxGpsSupervisor : GpsSupervisor

interface OwnerGpsSupervisor : GpsSupervisor

interface SystemGpsSupervisor : GpsSupervisor

interface DefaultGpsSupervisor : GpsSupervisor
