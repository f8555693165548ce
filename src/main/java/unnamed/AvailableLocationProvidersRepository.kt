package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationProvider

/** The location providers present on the device. */
interface AvailableLocationProvidersRepository {
    fun observeLocation(): Observable<LocationProvider>
}
