/*
 * Wires implementations to the interfaces the rest of the program asks for: each provide method
 * calls one constructor with its parameters in order and returns the new object typed as an
 * interface. The class has no fields, so it keeps no state and every call yields a fresh instance;
 * any sharing between the built objects comes only from the caller passing the same argument
 * objects to several providers. Some providers take what others return (AssignableQueue,
 * AppRuleMapper, ChangedAppsUseCase, PolicyHolder, ProcessedSource, SourceProcessor), so those
 * providers have to be called first and their results handed on.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * No provider caches its result, so whoever calls these methods has to keep any instance that must
 * be reused.
 */
class ProvidersModule {

    /**
     * Four providers here take the same CertificateRepository and AssignedCertificatesRepository pair. Each
     * builds a separate object over them, so they see one certificate store only if the caller
     * passes the same two instances to each.
     */
    fun provideCertificateAssignmentUseCase(
        certificateRepository: CertificateRepository,
        assignedCertificatesRepository: AssignedCertificatesRepository
    ): CertificateAssigner {
        // Arguments are passed by position, so a change to the order of this constructor's
        // parameters has to be mirrored here; the same holds for every provider below.
        return CertificateAssignerImpl(
            certificateRepository,
            assignedCertificatesRepository
        )
    }

    /**
     * Called with no arguments; each call builds a separate AssignableAppRuleMapper, and its
     * result is the AppRuleMapper type that the synchronizer, the changed-app event handler and
     * ChangedAppsHandler take.
     */
    fun provideAppRuleMapper(): AppRuleMapper =
        AssignableAppRuleMapper()

    fun provideAssignablePriorities(): AssignableCounter =
        AssignableTargetTypeMapper()

    /**
     * Each call builds a separate queue object, so the listener below, AssignableSupervisorImpl,
     * UserManagedAppsReapplier and ChangedAppsHandler work on one queue only if all are given the
     * result of a single call.
     */
    fun provideAssignableQueue(): AssignableQueue =
        AssignableQueueImpl()

    /**
     * The listener is bound to whichever queue is passed in; nothing here links it to the queue
     * the other providers receive.
     */
    fun provideAssignableQueueProcessor(assignableQueue: AssignableQueue): AssignableQueueServiceListener =
        AssignableQueueServiceListener(assignableQueue)

    /**
     * Passes its eighteen parameters by position to AssignableSupervisorImpl; MonitorInfo,
     * SimCardStore, MonitorSettingsRepository, the holder factories, the queue and the certificate
     * pair are also taken by other providers and match them only when the same instances are
     * supplied.
     */
    fun provideAssignableManager(
        monitorInfo: MonitorInfo,
        assignableEntityRepositoryFactory: AssignableRepositoryFactory,
        substitutionsRepositoryFactory: SubstitutionsRepositoryFactory,
        assignableEventRepository: AssignableEventRepository,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
        assignablePrioritiesProvider: AssignableCounter,
        assignableQueue: AssignableQueue,
        createScheduledTaskUseCase: CreateScheduledTaskUseCase,
        cancelScheduledTaskUseCase: CancelScheduledTaskUseCase,
        simSettingsRepository: SimCardStore,
        updateLastSynchronizationTimeUseCase: UpdateLastSynchronizationTimeUseCase,
        getPhaseUseCase: GetPhaseUseCase,
        bootInfoRepository: BootInfoRepository,
        monitorSettingsRepository: MonitorSettingsRepository,
        certificateRepository: CertificateRepository,
        assignedCertificatesRepository: AssignedCertificatesRepository,
        maybeRenewMtlsCertificateUseCase: SubstitutionSaver,
    ): AssignableScheduler =
        AssignableSupervisorImpl(
            monitorInfo,
            assignableEntityRepositoryFactory,
            substitutionsRepositoryFactory,
            assignableEventRepository,
            sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory,
            assignablePrioritiesProvider,
            assignableQueue,
            createScheduledTaskUseCase,
            cancelScheduledTaskUseCase,
            simSettingsRepository,
            updateLastSynchronizationTimeUseCase,
            getPhaseUseCase,
            bootInfoRepository,
            monitorSettingsRepository,
            certificateRepository,
            assignedCertificatesRepository,
            maybeRenewMtlsCertificateUseCase,
        )

    /**
     * The AppRuleMapper is the type provideAppRuleMapper returns and the ChangedAppsUseCase the
     * type provideAppEnabledChecker returns; the InstalledApp mapper's output type is nullable, so
     * the mapper passed in may return null for a rule.
     */
    fun provideAppRuleSynchronizer(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
        domainAppRuleToInstalledAppMapper: Mapper<AppRule, InstalledApp?>,
        findChangedAppsUseCase: AppChangeDetectorContract,
        getInstalledAppsUseCase: InstalledAppsProvider,
        maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
    ): CheckAppRuleHoldersUseCase =
        InstalledAppsSyncUseCase(
            sourceHolderRepositoryFactory,
            assignableAppRuleToDomainAppRuleMapper,
            domainAppRuleToInstalledAppMapper,
            findChangedAppsUseCase,
            getInstalledAppsUseCase,
            maybeResetAffectedAppRulesUseCase,
        )

    /**
     * Builds UserManagedAppsReapplier as a SyncTask from the same queue and source-holder factory
     * types the manager takes, plus an AppRuleHandler.
     */
    fun provideManagedAppsCleaner(
        userManagedAppRepository: UserManagedAppRepository,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        removeAppRuleUseCase: AppRuleHandler,
    ): SyncTask =
        UserManagedAppsReapplier(
            userManagedAppRepository,
            sourceHolderRepositoryFactory,
            assignableQueue,
            checkShouldManageAppsSilentlyUseCase,
            removeAppRuleUseCase,
        )

    /**
     * The object built is a TargetCertificateRemover, exposed only through the
     * DeleteCertificateForTargetUseCase interface.
     */
    fun provideCertificateCache(
        certificateRepository: CertificateRepository,
        assignedCertificatesRepository: AssignedCertificatesRepository,
    ): DeleteCertificateForTargetUseCase {
        return TargetCertificateRemover(
            certificateRepository,
            assignedCertificatesRepository,
        )
    }

    /**
     * The object built is a TargetCertificateResolver, exposed only through the
     * CertificateResolver interface.
     */
    fun provideCertificateStorage(
        certificateRepository: CertificateRepository,
        assignedCertificatesRepository: AssignedCertificatesRepository,
    ): CertificateResolver {
        return TargetCertificateResolver(
            certificateRepository,
            assignedCertificatesRepository,
        )
    }

    /**
     * ChangedAppEventHandler gets a ChangedAppsUseCase along with the same
     * SourceHolderRepositoryFactory and AppRuleMapper types that the synchronizer receives.
     */
    fun provideAppSystemChecker(
        registerChangedAppEventUseCase: RegisterChangedAppEventUseCase,
        rootCheckPolicy: RootCheckPolicy,
        maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableAppRuleToDomainAppRuleMapper: AppRuleMapper
    ): ChangedAppProcessor {
        return ChangedAppEventHandler(
            registerChangedAppEventUseCase,
            rootCheckPolicy,
            maybeResetAffectedAppRulesUseCase,
            sourceHolderRepositoryFactory,
            assignableAppRuleToDomainAppRuleMapper,
        )
    }

    /**
     * Its result is the ChangedAppsUseCase taken by the synchronizer, the event handler and the
     * apps state processor; because a new ChangedAppsHandler is made per call, those three share
     * one handler only if the caller reuses a single result.
     */
    fun provideAppEnabledChecker(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
        mapper: AppRuleMapper,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        userManagedAppRepository: UserManagedAppRepository,
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
    ): ChangedAppsUseCase {
        return ChangedAppsHandler(
            sourceHolderRepositoryFactory,
            assignableQueue,
            mapper,
            monitorInfo,
            knoxInfo,
            userManagedAppRepository,
            checkIsAppInstalledUseCase,
            checkIsAppEnabledUseCase
        )
    }

    /**
     * The third, fourth and fifth parameters are what the stop-observer, start-observer and apps
     * state processor providers return, so those three are built before this one.
     */
    fun provideKnoxContainerAppsStateHandler(
        checkContainerExistsUseCase: ContainerExistsUseCase,
        checkContainerHasAppsManagementRestrictionsUseCase: StatusSource,
        stopObservingContainerAppsStateUseCase: SourceProcessor,
        startObservingContainerAppsStateUseCase: ProcessedSource,
        processKnoxContainerAppsStateUseCase: PolicyHolder,
        monitorInfo: MonitorInfo,
    ): SourceRepository<Boolean, Single<Unit>> {
        return ContainerAppsStateController(
            checkContainerExistsUseCase,
            checkContainerHasAppsManagementRestrictionsUseCase,
            stopObservingContainerAppsStateUseCase,
            startObservingContainerAppsStateUseCase,
            processKnoxContainerAppsStateUseCase,
            monitorInfo,
        )
    }

    /**
     * Takes the first three of the state handler's dependencies, with the same types, and leaves
     * out the start observer, the PolicyHolder and MonitorInfo.
     */
    fun provideKnoxContainerRestrictionChecker(
        checkContainerExistsUseCase: ContainerExistsUseCase,
        checkContainerHasAppsManagementRestrictionsUseCase: StatusSource,
        stopObservingContainerAppsStateUseCase: SourceProcessor,
    ): UnitSingleSource {
        return ContainerAppsRestrictionUseCaseImpl(
            checkContainerExistsUseCase,
            checkContainerHasAppsManagementRestrictionsUseCase,
            stopObservingContainerAppsStateUseCase,
        )
    }

    /**
     * The result is typed PolicyHolder, the type the state handler's fifth parameter takes;
     * InstalledAppsProvider and AppChangeDetectorContract are the same types the synchronizer
     * takes.
     */
    fun provideKnoxAppsStateProcessor(
        getInstalledAppsUseCase: InstalledAppsProvider,
        findChangedAppsUseCase: AppChangeDetectorContract,
        eventBus: EventBus,
        mapper: ChangedAppListener,
        maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
    ): PolicyHolder = InstalledAppsChangeObserver(
        getInstalledAppsUseCase,
        findChangedAppsUseCase,
        eventBus,
        mapper,
        maybeResetAffectedAppRulesUseCase
    )

    /**
     * Builds AppListRegistrar as a MonitorPolicy from the installed-apps provider and an
     * AppRegistrationListener; InstalledAppsProvider is also a dependency of the synchronizer and
     * the apps state processor.
     */
    fun provideAppEventRegistrar(
        getInstalledAppsUseCase: InstalledAppsProvider,
        appEventRepository: AppRegistrationListener
    ): MonitorPolicy = AppListRegistrar(getInstalledAppsUseCase, appEventRepository)

    /**
     * The only dependency is the AssignedCertificatesRepository; the CertificateRepository is not used here.
     */
    fun provideCertificateAssignmentRepository(
        assignedCertificatesRepository: AssignedCertificatesRepository
    ): SettingsHolder = CertificateClearer(assignedCertificatesRepository)

    /**
     * Passes nine parameters by position to LocationMonitorUseCaseImpl; MonitorInfo and
     * MonitorSettingsRepository have the same types the assignable manager takes.
     */
    fun provideLocationMonitor(
        monitorInfo: MonitorInfo,
        checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
        checkLocationSettingsUseCase: CheckLocationSettingsUseCase,
        locationStatePolicy: LocationStatePolicy,
        locationRepository: StateBuilder,
        checkIsWorkTimeUseCase: CheckIsWorkTimeUseCase,
        locationEventRepository: LocationRegistrar,
        monitorSettingsRepository: MonitorSettingsRepository,
        updateLocationInfoInventoryUseCase: LocationCollectionUseCase,
    ): LocationMonitorUseCase =
        LocationMonitorUseCaseImpl(
            monitorInfo,
            checkLocationProviderAvailableUseCase,
            checkLocationSettingsUseCase,
            locationStatePolicy,
            locationRepository,
            checkIsWorkTimeUseCase,
            locationEventRepository,
            monitorSettingsRepository,
            updateLocationInfoInventoryUseCase,
        )

    /**
     * Each call wraps the given DataProvider in a new start object; the start and stop objects act
     * on one observer only if both providers receive the same DataProvider instance.
     */
    fun provideKnoxContainerAppsStartObserver(
        knoxContainerAppsObserver: DataProvider
    ): ProcessedSource {
        return StartObservingContainerAppsStateUseCaseImpl(
            knoxContainerAppsObserver,
        )
    }

    /**
     * Built from the same DataProvider type as the start observer; its result is the
     * SourceProcessor both the state handler and the restriction checker take.
     */
    fun provideKnoxContainerAppsStopObserver(
        knoxContainerAppsObserver: DataProvider
    ): SourceProcessor {
        return StopContainerAppsObservingUseCase(
            knoxContainerAppsObserver,
        )
    }

    /**
     * Builds MaybeResetAppRuleHoldersUseCaseImpl and exposes it as StorageHandle; its KnoxInfo and
     * MonitorInfo types are also dependencies of ChangedAppsHandler.
     */
    fun provideKnoxContainerAppsChecker(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
    ): StorageHandle {
        return MaybeResetAppRuleHoldersUseCaseImpl(
            sourceHolderRepositoryFactory,
            monitorInfo,
            knoxInfo,
        )
    }

    /**
     * Returns TelephonyLockController as an AsyncAction; SimCardStore is also taken by the
     * assignable manager, so both use the same SIM settings only when given one instance.
     */
    fun provideTelephonyLockController(
        monitorInfo: MonitorInfo,
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        telephonyInfoRepository: PrefsRecord,
        telephonyConfigRepository: TelephonyConfigRepository,
        simSettingsRepository: SimCardStore,
        lockScreenUseCase: LockScreenUseCase,
        unlockScreenUseCase: UnlockScreenUseCase,
    ): AsyncAction =
        TelephonyLockController(
            monitorInfo,
            getSimCardInfoUseCase,
            telephonyInfoRepository,
            telephonyConfigRepository,
            simSettingsRepository,
            lockScreenUseCase,
            unlockScreenUseCase,
        )
}
