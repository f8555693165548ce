package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationState
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsChangeUnavailableException

/**
 * The supervisor used when no framework API can reach location services: their state cannot be
 * read and they cannot be switched.
 */
class DefaultGpsSupervisorImpl : DefaultGpsSupervisor {

    override fun observeLocationState(): Observable<LocationState> = Observable.just(LocationState.NOT_AVAILABLE)

    override fun checkLocationEnabled(): Single<Boolean> = Single.just(false)

    override fun toggleLocation(enable: Boolean): Single<Unit> =
        Single.error(LocationSettingsChangeUnavailableException())
}
