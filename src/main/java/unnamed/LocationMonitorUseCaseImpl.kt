package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings

class LocationMonitorUseCaseImpl(
    internal val monitorInfo: MonitorInfo,
    internal val checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
    internal val checkLocationSettingsUseCase: LocationSettingsPolicy2,
    internal val locationStatePolicy: LocationStatePolicy,
    internal val locationRepository: StateBuilder,
    private val checkIsWorkTimeUseCase: CheckIsWorkTimeUseCase,
    internal val locationEventRepository: LocationRegistrar,
    internal val monitorSettingsRepository: MonitorSettingsRepository,
    internal val updateLocationInfoInventoryUseCase: LocationCollectionUseCase
) : LocationMonitorUseCase {

    /**
     * Stages are chained in a fixed order: availability, location updates, checks, the request
     * task, time filtering, and finally dispatch.
     */
    override fun observeLocationUpdates(
        provider: LocationProvider,
        settings: LocationUpdateSettings,
        canTriggerEpisodes: Boolean
    ): iz0<Unit> {
        val availability = ms2(xr2(MonitorStateSupplier(this)), LocationPermissionHandler(this, provider, 1))
            .p(EventLogConsumer.locationAvailableLogger)
            .r(TaskDispatcher(this, 5))
        // Errors from the update stream go to NotifyOnErrorFunction.handler before the checks run.
        val updates = ls2(availability, LocationStreamMapper(this, provider, settings))
            .o(NotifyOnErrorFunction.handler)
        // Only this stage receives canTriggerEpisodes; the stages before it cannot start episodes.
        val checkedUpdates = zs2(updates, MonitorStepFunction(this, 0))
            .r(ObservableAction(this, canTriggerEpisodes, 0))
            .o(EventLogConsumer2.locationErrorHandler)
        val source = zs2(checkedUpdates, MonitorStateSupplier(this)).m()
        // provider and settings reach both the update stream and the request task, so both must
        // describe the same request.
        val flowable = zz0(vz0(source))
            .p(LocationRequestTask(this, provider, settings))
            .h(EventLogConsumer2.locationLogHandler)
        val timeFiltered = rz0(flowable, LocationTimeFilter(this))
        val dispatcher = CallbackDispatcher2(this, 5)
        // Validates the unbounded concurrency limit of the following flat-map stage
        mr2.a(Int.MAX_VALUE, "maxConcurrency")
        return a01(tz0(timeFiltered, dispatcher), FunctionSwitch.SWITCH_9)
    }

    companion object {
        const val initialFlags: Int = 0
    }
}
