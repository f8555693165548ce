package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationProvider

interface CheckLocationProviderAvailableUseCase {
    fun check(locationProvider: LocationProvider): Single<Boolean>
}
