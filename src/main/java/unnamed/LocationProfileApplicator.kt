/*
 * Turns an assignable holder's location policies into a LocationConfiguration and stores it, using
 * defaults for optional policies. apply reads each policy by id, then blocks while it checks
 * whether the chosen provider is available. If it is, the configuration is saved. If not, apply
 * records PROVIDER_NOT_AVAILABLE, stores the default configuration and throws. remove records
 * PROFILE_NOT_ASSIGNED and stores the default configuration, while onStart does nothing.
 */
package unnamed

import java.util.Locale

import unnamed.AppUtils.secondsToMillis

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.policies.domain.model.Policy

class LocationProfileApplicator(
    private val checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
    private val locationConfigurationRepository: LocationConfigurationRepository,
    private val locationInfoRepository: LocationInfoRepository
) : Applicator {

    override fun onStart(holder: AssignableHolder) = Unit

    override fun apply(holder: AssignableHolder, fixedHolder: AssignableHolder?) {
        Logger.v(TAG, "Apply $holder")
        val policies = holder.policies
        // updatesEnabled is the only required policy: first throws if no policy has this id, and
        // the cast throws if the value is not a non-null Boolean.
        val updatesEnabled = policies.first { it.id == UPDATES_ENABLED_POLICY_ID }.value as Boolean
        // as? yields null for a missing or non-Int value, so the interval then falls back to
        // DEFAULT_UPDATE_INTERVAL_MILLIS.
        val intervalSeconds = policies.find { it.id == UPDATE_INTERVAL_SECONDS_POLICY_ID }?.value as? Int
        val intervalMillis = intervalSeconds?.secondsToMillis() ?: DEFAULT_UPDATE_INTERVAL_MILLIS
        val minIntervalSeconds = policies.find { it.id == UPDATE_MINIMUM_INTERVAL_SECONDS_POLICY_ID }?.value as? Int
        // Left null when absent so that the settings below can reuse intervalMillis as the minimum
        // interval.
        val minIntervalMillis = minIntervalSeconds?.secondsToMillis()
        // A missing or non-Int distance becomes UNSET, which is 0 and is passed on as 0f.
        val minDistanceMeters = policies.find { it.id == UPDATE_MINIMUM_DISTANCE_METERS_POLICY_ID }?.value as? Int
            ?: UNSET
        val qualityString = policies.find { it.id == QUALITY_POLICY_ID }?.value as? String
        val quality =
            if (qualityString == null) {
                LocationUpdateSettings.DEFAULT_QUALITY
            } else {
                // valueOf throws IllegalArgumentException when the upper-cased string matches no
                // LocationQuality constant.
                LocationQuality.valueOf(qualityString.uppercase(Locale.US))
            }
        val providerString = policies.find { it.id == PROVIDER_POLICY_ID }?.value as? String
        val provider =
            if (providerString == null) {
                LocationConfiguration.DEFAULT_PROVIDER
            } else {
                // An unknown provider name throws here, before any availability check or stored
                // change.
                LocationProvider.valueOf(providerString.uppercase(Locale.US))
            }
        val locationAlwaysOnEnabled =
            policies.find { it.id == LOCATION_ALWAYS_ON_ENABLED_POLICY_ID }?.value as? Boolean ?: false
        val configuration = LocationConfiguration(
            LocationUpdateSettings(
                intervalMillis,
                minIntervalMillis ?: intervalMillis,
                minDistanceMeters.toFloat(),
                quality
            ),
            provider,
            updatesEnabled,
            locationAlwaysOnEnabled
        )
        // blockingGet waits for the availability Single on the calling thread, and
        // locationProfileLogger receives the value first.
        val isSelectedProviderAvailable = checkLocationProviderAvailableUseCase.check(configuration.provider)
            .doOnSuccess(locationProfileLogger).blockingGet()
        if (!isSelectedProviderAvailable) {
            Logger.v(TAG, "[set] Location provider is not available")
            // Status and the default configuration are stored before the exception, so the
            // previously stored configuration does not stay in place.
            locationInfoRepository.setStatus(LocationCollectingStatus.PROVIDER_NOT_AVAILABLE)
            locationConfigurationRepository.setConfiguration(LocationConfiguration())
            throw IllegalArgumentException("Selected location provider is not available on device")
        }
        locationConfigurationRepository.setConfiguration(configuration)
    }

    override fun remove(holder: AssignableHolder) {
        Logger.v(TAG, "Remove $holder")
        // Same reset as the unavailable-provider path in apply, but with a different status.
        locationInfoRepository.setStatus(LocationCollectingStatus.PROFILE_NOT_ASSIGNED)
        locationConfigurationRepository.setConfiguration(LocationConfiguration())
    }

    companion object {

        private const val UNSET = 0

        private const val TAG = "LocationProfileApplicator"

        /**
         * Policy ids looked up in holder.policies.
         */
        private const val UPDATES_ENABLED_POLICY_ID = "updatesEnabled"
        private const val UPDATE_INTERVAL_SECONDS_POLICY_ID = "updateIntervalSeconds"
        private const val UPDATE_MINIMUM_INTERVAL_SECONDS_POLICY_ID = "updateMinimumIntervalSeconds"
        private const val UPDATE_MINIMUM_DISTANCE_METERS_POLICY_ID = "updateMinimumDistanceMeters"
        private const val QUALITY_POLICY_ID = "quality"
        private const val PROVIDER_POLICY_ID = "provider"
        private const val LOCATION_ALWAYS_ON_ENABLED_POLICY_ID = "locationAlwaysOnEnabled"

        private const val DEFAULT_UPDATE_INTERVAL_MILLIS = 60_000L
    }
}
