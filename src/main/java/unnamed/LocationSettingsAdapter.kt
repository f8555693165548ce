/*
 * Implements CheckLocationSettingsUseCase by passing the provider and settings straight to
 * LocationSettingsPolicy and returning its Single unchanged, so success, errors and timing all
 * come from the policy.
 */
package unnamed

import ru.nortezo.mcc.location.domain.model.LocationProvider
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

/**
 * Адаптер для проверки настроек местоположения.
 */
internal class LocationSettingsAdapter(
    private val locationSettingsPolicy: LocationSettingsPolicy,
) : CheckLocationSettingsUseCase {

    override fun checkLocationSettings(
        provider: LocationProvider,
        settings: LocationUpdateSettings,
    ): Single<Unit> {
        return locationSettingsPolicy.checkLocationSettings(provider, settings)
    }
}
