/*
 * Filters a location stream so that only fixes whose timestamp the owner's work-time use case
 * accepts pass through.
 */
package unnamed

import io.reactivex.rxjava3.functions.Predicate
import ru.nortezo.mcc.location.domain.model.Location

internal class LocationTimeFilter(
    private val owner: LocationMonitorUseCaseImpl
) : Predicate<Location> {
    override fun test(
        location: Location
    ): Boolean {
        return owner.checkIsWorkTimeUseCase.isWorkTime(location.time)
    }
}
