/*
 * Passes location states and string messages alike to the doOnNext function.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationState

internal class LocationStateHandler(
    private val doOnNext: Function1<Any?, Any?>
) : Mapping.Mapper<LocationState, Any>, MessageHandler {

    override fun map(state: LocationState): Any {
        // The result must be a Single, or the cast throws ClassCastException.
        return (doOnNext(state) as Single<*>).m(StateMapper(state, 17))
    }

    override fun handle(message: String) {
        doOnNext(message)
    }
}
