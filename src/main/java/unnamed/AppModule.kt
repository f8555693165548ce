/*
 * Wires two interactors from many smaller objects: each provide method takes its dependencies as
 * parameters, constructs one implementation and returns it as an interface type. The class has no
 * fields and caches nothing, so every call builds a new object and the caller decides what is
 * shared. Most outputs feed provideMonitorShutdownTask, whose parameter names match the provider
 * names (provideClearAssignmentsTask gives clearAssignmentsTask), so those tasks must be built
 * before it. provideWipeDeviceTask reuses a subset of the same presenters and use cases for a
 * separate wipe interactor.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class AppModule {

    /**
     * Each call builds a separate FileLogger from the given Context; the second and third
     * constructor arguments are fixed here, so every logger made by this module gets the same
     * values for them.
     */
    fun provideLogger(context: Context): Logger = FileLogger(context, null, true)

    /**
     * The repository is handed straight to RepositoryClearer; the result matches the
     * cleanUserAgreementTask parameter of provideMonitorShutdownTask.
     */
    fun provideCleanUserAgreementTask(repository: UserAgreementRepository): CleanUserAgreementTask =
        RepositoryClearer(repository)

    /**
     * Factories are passed positionally, source first and processed second, so this order must
     * follow HolderRepositoryCleaner's constructor. provideRemoveAssignmentsTask also takes a
     * ProcessedHolderRepositoryFactory, so a caller can give both tasks the same instance.
     */
    fun provideClearAssignmentsTask(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    ): ClearAssignmentsTask =
        HolderRepositoryCleaner(sourceHolderRepositoryFactory, processedHolderRepositoryFactory)

    /**
     * Only the Context is passed on; the result matches the clearSafePhoneAccountTask parameter of
     * provideMonitorShutdownTask.
     */
    fun provideClearSafePhoneAccountTask(context: Context): ClearSafePhoneAccountTask =
        ClearAppData(context)

    /**
     * Same shape as the account task: a Context-only MessagesDatabaseDeleter for the
     * clearSafePhoneMessagesTask parameter.
     */
    fun provideClearSafePhoneMessagesTask(context: Context): ClearSafePhoneMessagesTask =
        MessagesDatabaseDeleter(context)

    /**
     * Named arguments keep each repository in its matching constructor slot.
     */
    fun provideDeInitMonitorTask(
        applyIniUseCase: ApplyIniUseCase,
        monitorExtraInfoRepository: ProvisioningStateSource,
        simSettingsRepository: SimCardStore,
        monitorConfigRepository: MonitorConfigRepository,
        telephonyConfigRepository: TelephonyConfigRepository,
        locationConfigurationRepository: LocationConfigurationRepository,
        certificateRepository: CertificateRepository,
        resetAssignedCertificatesUseCase: SettingsHolder,
    ): ResetConfigurationUseCase =
        ResetConfigurationUseCaseImpl(
            applyIniUseCase = applyIniUseCase,
            monitorExtraInfoRepository = monitorExtraInfoRepository,
            simSettingsRepository = simSettingsRepository,
            monitorConfigRepository = monitorConfigRepository,
            telephonyConfigRepository = telephonyConfigRepository,
            locationConfigurationRepository = locationConfigurationRepository,
            certificateRepository = certificateRepository,
            resetAssignedCertificatesUseCase = resetAssignedCertificatesUseCase,
        )

    /**
     * Logger and container use case go positionally to KnoxContainerCleaner; the result fills
     * deleteKnoxContainerTask in provideMonitorShutdownTask.
     */
    fun provideDeleteKnoxContainerTask(
        logger: Logger,
        destroyContainerUseCase: DestroyContainerUseCase,
    ): DeleteKnoxContainerTask = KnoxContainerCleaner(logger, destroyContainerUseCase)

    /**
     * Unlike the named-argument providers, DeviceProtectionEnforcer gets its five arguments
     * positionally (logger, screen pinning, Wi-Fi config lockdown, multi-user, forbidden apps), so
     * any reordering of its constructor parameters needs this call edited too. The
     * DeviceProtectionPolicy returned fills disableDefaultProtectionTask.
     */
    fun provideDisableDefaultProtectionTask(
        logger: Logger,
        screenPinningPolicy: ScreenPinningPolicy,
        wifiConfigLockdownPolicy: WifiConfigLockdownPolicy,
        multiUserPolicy: MultiUserPolicy,
        forbiddenAppsPolicy: ForbiddenAppsPolicy,
    ): DeviceProtectionPolicy = DeviceProtectionEnforcer(
        logger,
        screenPinningPolicy,
        wifiConfigLockdownPolicy,
        multiUserPolicy,
        forbiddenAppsPolicy
    )

    /**
     * The EventDispatcher arrives under the name universalEventQueue and is wrapped as is; the
     * result fills disableSendEventsTask.
     */
    fun provideDisableSendEventsTask(universalEventQueue: EventDispatcher): DisableSendEventsTask =
        DisableSendEventsTaskImpl(universalEventQueue)

    /**
     * Exposed as the DeactivateAdminUseCase it wraps, so the parameter name maybeDeactivateAdminTask
     * is what identifies it downstream.
     */
    fun provideMaybeDeactivateAdminTask(
        logger: Logger,
        monitorInfo: MonitorInfo,
        deactivateAdminUseCase: DeactivateAdminUseCase,
    ): DeactivateAdminUseCase =
        DeactivateAdminIfRequiredTask(logger, monitorInfo, deactivateAdminUseCase)

    /**
     * removeAssignmentsTask in provideMonitorShutdownTask is the slot that expects it.
     */
    fun provideRemoveAssignmentsTask(
        logger: Logger,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
        prioritiesProvider: AssignableCounter,
        applicatorsProvider: AssignableApplicatorResolver,
    ): RemoveAssignmentsTask = AssignableRemover(
        logger,
        processedHolderRepositoryFactory,
        prioritiesProvider,
        applicatorsProvider
    )

    /**
     * Named arguments pin every task to its slot.
     */
    fun provideMonitorShutdownTask(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        adminApi: AdminApi,
        setPhaseUseCase: SetPhaseUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        cleanUserAgreementTask: CleanUserAgreementTask,
        cleanUniversalEventQueueUseCase: CleanUniversalEventQueueUseCase,
        clearAssignmentsTask: ClearAssignmentsTask,
        clearSafePhoneAccountTask: ClearSafePhoneAccountTask,
        clearSafePhoneMessagesTask: ClearSafePhoneMessagesTask,
        maybeDeactivateAdminTask: DeactivateAdminUseCase,
        deInitMonitorTask: ResetConfigurationUseCase,
        deleteKnoxContainerTask: DeleteKnoxContainerTask,
        disableDefaultProtectionTask: DeviceProtectionPolicy,
        disableMonitorComponentsUseCase: ComponentUpdater,
        disableSendEventsTask: DisableSendEventsTask,
        knoxInfo: KnoxInfo,
        knoxLicensePolicy: KnoxLicensePolicy,
        phaseRepository: PhaseRepository,
        setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
        stopAssignmentsProcessingTask: StopAssignmentsProcessingTask,
        removeAssignmentsTask: RemoveAssignmentsTask,
        stopMonitorServiceUseCase: StopMonitorServiceUseCase,
        unlockDeviceTask: ScreenLockRemover,
        updateAppsInfoTask: UpdateAppInfoCacheUseCase,
    ): DisableMonitorInteractor = MonitorDisableInteractor(
        logger = logger,
        grayScreenPresenter = grayScreenPresenter,
        backgroundPresenter = backgroundPresenter,
        rebootDeviceUseCase = rebootDeviceUseCase,
        wipeDeviceUseCase = wipeDeviceUseCase,
        adminApi = adminApi,
        setPhaseUseCase = setPhaseUseCase,
        getPhaseCaptionUseCase = getPhaseCaptionUseCase,
        cleanUserAgreementTask = cleanUserAgreementTask,
        cleanUniversalEventQueueUseCase = cleanUniversalEventQueueUseCase,
        clearAssignmentsTask = clearAssignmentsTask,
        clearSafePhoneAccountTask = clearSafePhoneAccountTask,
        clearSafePhoneMessagesTask = clearSafePhoneMessagesTask,
        maybeDeactivateAdminTask = maybeDeactivateAdminTask,
        deInitMonitorTask = deInitMonitorTask,
        deleteKnoxContainerTask = deleteKnoxContainerTask,
        disableDefaultProtectionTask = disableDefaultProtectionTask,
        disableMonitorComponentsUseCase = disableMonitorComponentsUseCase,
        disableSendEventsTask = disableSendEventsTask,
        knoxInfo = knoxInfo,
        knoxLicensePolicy = knoxLicensePolicy,
        phaseRepository = phaseRepository,
        setKpeLicenseWasActivatedUseCase = setKpeLicenseWasActivatedUseCase,
        stopAssignmentsProcessingTask = stopAssignmentsProcessingTask,
        removeAssignmentsTask = removeAssignmentsTask,
        stopMonitorServiceUseCase = stopMonitorServiceUseCase,
        unlockDeviceTask = unlockDeviceTask,
        updateAppsInfoTask = updateAppsInfoTask,
    )

    /**
     * Pairs the logger with the AssignableQueue in AssignmentProcessorStopper; the result fills
     * stopAssignmentsProcessingTask.
     */
    fun provideStopAssignmentsProcessingTask(
        logger: Logger,
        assignableQueue: AssignableQueue,
    ): StopAssignmentsProcessingTask = AssignmentProcessorStopper(logger, assignableQueue)

    /**
     * The parameter removeScreenLockUseCase is typed ScreenLockConfigListener; the
     * ScreenLockRemover returned fills unlockDeviceTask in provideMonitorShutdownTask.
     */
    fun provideUnlockDeviceTask(removeScreenLockUseCase: ScreenLockConfigListener): ScreenLockRemover =
        ScreenLockRemoverImpl(removeScreenLockUseCase)

    /**
     * Wraps an AsyncFlagChecker in UpdateAllAppsInfoTask and returns it as
     * UpdateAppInfoCacheUseCase, the type of the updateAppsInfoTask parameter.
     */
    fun provideUpdateAppsInfoTask(updateAppInfoCacheUseCase: AsyncFlagChecker): UpdateAppInfoCacheUseCase =
        UpdateAllAppsInfoTask(updateAppInfoCacheUseCase)

    /**
     * All seven parameters also appear, with the same types, in provideMonitorShutdownTask, so one
     * set of presenters and use cases can serve both interactors. Arguments are named, so
     * wipeDeviceUseCase being listed after getPhaseCaptionUseCase here need not match the
     * constructor order.
     */
    fun provideWipeDeviceTask(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        setPhaseUseCase: SetPhaseUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        wipeDeviceUseCase: WipeDeviceUseCase,
    ): WipeDeviceInteractor =
        WipeDeviceInteractorImpl(
            logger = logger,
            grayScreenPresenter = grayScreenPresenter,
            backgroundPresenter = backgroundPresenter,
            rebootDeviceUseCase = rebootDeviceUseCase,
            wipeDeviceUseCase = wipeDeviceUseCase,
            setPhaseUseCase = setPhaseUseCase,
            getPhaseCaptionUseCase = getPhaseCaptionUseCase,
        )
}
