/*
 * Factory methods that build monitoring and app-handling components from dependencies the caller
 * passes in. Each call creates a new instance, and the module keeps no state. It does no wiring of
 * its own, so the caller must supply every argument.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

class ServiceProviderModule {

    /**
     * Named arguments keep this wiring correct even if the constructor's parameter order changes.
     */
    fun provideAppChangeHandler(
        eventBus: EventBus,
        handleAppChangeUseCase: ChangedAppProcessor,
    ): AppChangeListener {
        return AppChangeListener(
            eventBus = eventBus,
            handleAppChangeUseCase = handleAppChangeUseCase,
        )
    }

    fun provideLocationMonitor(
        monitorInfo: MonitorInfo,
        eventBus: EventBus,
        locationConfigurationRepository: LocationConfigurationRepository,
        observeIsWorkTimeUseCase: ObserveIsWorkTimeUseCase,
        checkIsWorkTimeUseCase: CheckIsWorkTimeUseCase,
        startLocationUpdatesUseCase: LocationMonitorUseCase,
        locationInfoRepository: LocationInfoRepository,
        locationStatePolicy: LocationStatePolicy,
        updateLocationInfoInventoryUseCase: LocationCollectionUseCase,
        checkIsWorkTimeScheduleSetUseCase: CheckIsWorkTimeScheduleSetUseCase,
        monitorSettingsRepository: MonitorSettingsRepository,
    ): MonitorLocationHandler {
        // Arguments are passed by position, so their order must match MonitorLocationHandler's
        // constructor. Swapping two parameters of the same type would still compile but would
        // misroute them.
        return MonitorLocationHandler(
            monitorInfo,
            eventBus,
            locationConfigurationRepository,
            observeIsWorkTimeUseCase,
            checkIsWorkTimeUseCase,
            startLocationUpdatesUseCase,
            locationInfoRepository,
            locationStatePolicy,
            updateLocationInfoInventoryUseCase,
            checkIsWorkTimeScheduleSetUseCase,
            monitorSettingsRepository,
        )
    }

    fun provideScreenLockPolicyChecker(
        monitorInfo: MonitorInfo,
        eventBus: EventBus,
        checkScreenLockPoliciesComplianceUseCase: AsyncAction,
    ): ScreenLockComplianceMonitor {
        // These arguments are also positional: monitor info, then the event bus, then the
        // compliance action.
        return ScreenLockComplianceMonitor(
            monitorInfo,
            eventBus,
            checkScreenLockPoliciesComplianceUseCase,
        )
    }

    /**
     * The ContainerAppsObserver is returned typed as DataProvider, so callers see only that
     * interface.
     */
    fun provideKnoxContainerAppsStateProcessor(
        processKnoxContainerAppsStateUseCase: PolicyHolder,
    ): DataProvider {
        return ContainerAppsObserver(
            processKnoxContainerAppsStateUseCase = processKnoxContainerAppsStateUseCase,
        )
    }
}
