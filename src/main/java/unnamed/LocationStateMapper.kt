/*
 * Passes each LocationState to the monitor's updateLocationInfoInventoryUseCase.collectLocation
 * with null as the second argument, and returns that Single as is.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateMapper(private val monitor: LocationMonitorUseCaseImpl) : Function1<LocationState, Single<Unit>> {
   override fun invoke(state: LocationState): Single<Unit> {
      return this.monitor.updateLocationInfoInventoryUseCase.collectLocation(state, null)
   }
}
