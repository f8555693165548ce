/*
 * Exposes location state from a GpsSupervisor, reporting NOT_AVAILABLE whenever the GPS provider
 * is unavailable. stateStream emits the checked current state first, followed by the supervisor's
 * updates. observeWith runs a Single for each state and switches location off when disposed.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateProvider(
    private val checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
    private val locationStateSupervisorFactory: GpsSupervisorProvider,
) : LocationStatePolicy {

    /**
     * Calls the provider on each access rather than keeping a supervisor.
     */
    val stateSupervisor: GpsSupervisor
        get() = locationStateSupervisorFactory.get()

    override fun stateStream(): Observable<LocationState> {
        return stateSupervisor.observeLocationState()
            .startWith(currentState())
    }

    override fun observeWith(block: (state: LocationState) -> Single<Unit>): Observable<Unit> {
        return stateStream()
            .flatMapSingle(block)
            .doOnDispose { setLocationEnabled(false).subscribe() }
    }

    override fun currentState(): Single<LocationState> {
        // Combines GPS availability with the supervisor's first state, and errors if that stream
        // completes without emitting.
        return Single.zip(
            checkLocationProviderAvailableUseCase.check(LocationProvider.GPS),
            stateSupervisor.observeLocationState().firstOrError()
        ) { gpsAvailable, state ->
            if (gpsAvailable) state else LocationState.NOT_AVAILABLE
        }
    }

    override fun setLocationEnabled(enabled: Boolean): Single<Unit> {
        return stateSupervisor.toggleLocation(enabled)
    }
}
