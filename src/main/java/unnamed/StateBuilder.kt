package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.Location
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/** The location repository: updates from the given provider, recorded as they pass. */
interface StateBuilder {
    fun observeLocation(provider: LocationProvider, settings: LocationUpdateSettings): Observable<Location>
}
