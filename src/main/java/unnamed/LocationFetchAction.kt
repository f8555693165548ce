/*
 * Maps any upstream value, which it ignores, to a location settings check for the fixed provider
 * and settings.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

internal class LocationFetchAction(
    private val owner: LocationMonitorUseCaseImpl,
    private val provider: LocationProvider,
    private val settings: LocationUpdateSettings
) : Mapper<Any?, Single<Unit>> {

    /**
     * Each call starts a new check through the owner's use case.
     */
    override fun apply(it: Any?): Single<Unit> {
        return owner.checkLocationSettingsUseCase.checkLocationSettings(
            provider,
            settings
        )
    }
}
