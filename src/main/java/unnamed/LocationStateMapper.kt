package unnamed

import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateMapper(private val monitor: LocationMonitorUseCaseImpl) : Function1<LocationState, Any> {
   override fun invoke(state: LocationState): Any {
      // The result of collectLocation is passed through unchanged as the mapped value.
      return this.monitor.updateLocationInfoInventoryUseCase.collectLocation(state)
   }
}
