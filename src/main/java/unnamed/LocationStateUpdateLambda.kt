/*
 * Function object that maps each LocationState to the Completable from the owner's
 * collectLocation, for use where a (LocationState) -> Completable is expected.
 */
package unnamed

import io.reactivex.rxjava3.core.Completable
import ru.nortezo.mcc.location.domain.model.LocationState

class LocationStateUpdateLambda(
    private val owner: MonitorLocationHandler
) : (LocationState) -> Completable {

    override fun invoke(it: LocationState) =
        owner.updateLocationInfoInventoryUseCase.collectLocation(locationState = it)


}
