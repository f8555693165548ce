package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.location.domain.model.LocationConfiguration

/** The location configuration and its changes (LocationConfigRepositoryImpl). */
interface LocationConfigurationRepository {
    val configuration: LocationConfiguration
    fun setConfiguration(configuration: LocationConfiguration)
    fun observeConfiguration(): Observable<LocationConfiguration>
}
