/*
 * Answers whether a given location provider appears among those the repository emits.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationProvider

internal class LocationProviderCheckerImpl(private val locationProviderRepository: AvailableLocationProvidersRepository) : CheckLocationProviderAvailableUseCase {
    /**
     * any emits true on the first equal emission, false if the source completes without one, and
     * nothing while it stays open.
     */
    override fun check(locationProvider: LocationProvider): Single<Boolean> =
        locationProviderRepository.observeLocation().any { it == locationProvider }
}
