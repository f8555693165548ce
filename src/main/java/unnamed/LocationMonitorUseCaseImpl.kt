/*
 * Builds the stream that turns location updates into registered location events. Control passes
 * through stages: a provider availability check, a settings check through LocationFetchAction, and
 * a gate on the monitor's pause state and the always-on policy. After the gate come location
 * requests through LocationRequestTask, logging, LocationTimeFilter, and registration with the
 * default time zone. Helpers such as LocationFetchAction, LocationStateMapper and
 * LocationTimeFilter receive this instance, so they can reach its internal dependencies.
 */
package unnamed

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import java.util.TimeZone
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationMonitorUseCaseImpl(
    internal val monitorInfo: MonitorInfo,
    internal val checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
    internal val checkLocationSettingsUseCase: CheckLocationSettingsUseCase,
    internal val locationStatePolicy: LocationStatePolicy,
    internal val locationRepository: StateBuilder,
    internal val checkIsWorkTimeUseCase: CheckIsWorkTimeUseCase,
    internal val locationEventRepository: LocationRegistrar,
    internal val monitorSettingsRepository: MonitorSettingsRepository,
    internal val updateLocationInfoInventoryUseCase: LocationCollectionUseCase
) : LocationMonitorUseCase {

    /**
     * Emits Unit for each location that gets registered. If the provider is unavailable, the
     * status is collected and the Maybe then turns empty, so flatMapObservable completes the whole
     * stream without items. If the settings stage fails, the stream continues with one Unit in
     * legacy mode; otherwise it continues with whatever registering the failure emits.
     */
    override fun observeLocationUpdates(
        provider: LocationProvider,
        settings: LocationUpdateSettings,
        canTriggerEpisodes: Boolean
    ): Observable<Unit> {
        // An unavailable provider is reported as PROVIDER_NOT_AVAILABLE and ends the flow.
        val availability = checkLocationProviderAvailableUseCase.check(provider)
            .doOnSuccess(EventLogConsumer.locationAvailableLogger)
            .flatMapMaybe { available ->
                if (available) Maybe.just(Unit)
                else updateLocationInfoInventoryUseCase
                    .collectLocation(null, LocationCollectingStatus.PROVIDER_NOT_AVAILABLE).flatMapMaybe { Maybe.empty() }
            }
        // A failed settings check is registered, or absorbed with legacy processing.
        val updates = availability
            .flatMapObservable { LocationFetchAction(this, provider, settings).apply(it).toObservable() }
            .onErrorResumeNext { error ->
                if (monitorSettingsRepository.legacyLocationProcessingEnabled) Observable.just(Unit)
                else locationEventRepository.registerLocationSettingsCheckFailure(error).toObservable()
            }
        // switchMap drops the previous gate stream whenever the settings stage emits again, so
        // only the latest check drives the gate. doOnError logs errors from this stage with
        // locationErrorHandler but does not swallow them.
        val checkedUpdates = updates.switchMap {
            when {
                // While the monitor is paused, the location state is only reported.
                monitorInfo.isPaused -> locationStatePolicy.stateStream().flatMapSingle(LocationStateMapper(this)::invoke)
                // Branches are tested in order, so a paused monitor takes priority. When episodes
                // may be triggered and the always-on policy is set, the location state is not
                // watched and a single Unit passes on.
                canTriggerEpisodes && monitorSettingsRepository.locationAlwaysOnPolicyEnabled -> Observable.just(Unit)
                else -> locationStatePolicy.observeWith(LocationStateMapper(this))
            }
        }.doOnError(EventLogConsumer2.locationErrorHandler)
        // Each gate emission cancels and restarts the location requests for this provider and
        // these settings. Surviving locations are registered one by one, with
        // TimeZone.getDefault() read at the moment each location is registered.
        return checkedUpdates
            .switchMap(LocationRequestTask(this, provider, settings))
            .doOnNext(EventLogConsumer2.locationLogHandler)
            .filter(LocationTimeFilter(this))
            .flatMapSingle { locationEventRepository.registerLocation(it, TimeZone.getDefault()) }
    }

    companion object {
        const val initialFlags: Int = 0
    }
}
