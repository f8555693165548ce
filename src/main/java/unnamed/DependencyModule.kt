/*
 * Builds the monitor's startup, shutdown and locked-boot service components by passing each
 * factory method's dependencies straight to one implementation. The class has no fields, so the
 * methods share no state and are linked only through types, where one method's return type is
 * another's parameter. Receivers flow from createBroadcastReceiverDataSource into
 * createBroadcastReceiverRepository and then into the register and unregister tasks. Service
 * handlers flow from createServiceObjectDataSource through createServiceObjectRepository into the
 * start and stop tasks. createStartupOrchestrator and createShutdownTask gather those tasks, and
 * createLockedBootInitTask needs the interactor from createAssignableLifecycleService, so a
 * container must build them in that order.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.commands.CommandCacheCleaner
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

class DependencyModule {

    /**
     * Gathers the teardown steps into one ShutdownHandle, built from the stop tasks, the receiver
     * unregistration task and the wake lock policy made elsewhere in this class.
     */
    fun createShutdownTask(
        shutdownUniversalEventQueueUseCase: UniversalEventQueueShutdown,
        stopObservingContainerAppsStateUseCase: SourceProcessor,
        stopUserDependedPermissionsPollingUseCase: StopUserDependedPermissionsPollingUseCase,
        stopServiceObjectsTask: StopServiceObjectsPort,
        unregisterBroadcastReceiversTask: UnregisterBroadcastReceiversTask,
        wakeLockPolicy: WakeLockPolicy
    ): ShutdownHandle {
        // Arguments are positional, so they follow ShutdownServiceInteractor's constructor order
        // and not the parameter list above: the queue shutdown is first, the source processor is
        // last, and the permissions polling stop comes after the wake lock policy.
        return ShutdownServiceInteractor(
            shutdownUniversalEventQueueUseCase,
            stopServiceObjectsTask,
            unregisterBroadcastReceiversTask,
            wakeLockPolicy,
            stopUserDependedPermissionsPollingUseCase,
            stopObservingContainerAppsStateUseCase
        )
    }

    /**
     * The starter receives the processed-holder repository factory itself rather than a repository
     * built here, together with the applicator resolver.
     */
    fun createAssignableApplicatorsTask(
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
        assignableApplicatorsProvider: AssignableApplicatorResolver
    ): StartAssignableApplicatorsTask {
        return AssignableApplicatorsStarter(
            processedHolderRepositoryFactory,
            assignableApplicatorsProvider
        )
    }

    /**
     * The name speaks of a watcher, but the method returns a StartMonitorServiceUseCase backed by
     * StartMonitorUseCaseImpl, built from the context and the boot info repository.
     */
    fun createBootInfoWatcher(
        context: Context,
        bootInfoRepository: BootInfoRepository
    ): StartMonitorServiceUseCase {
        return StartMonitorUseCaseImpl(
            context,
            bootInfoRepository
        )
    }

    /**
     * Takes the EntryListProvider type that createServiceObjectRepository returns.
     * createServiceObjectsStopTask takes the same type, so start and stop act on one list only
     * when the container hands both the same instance.
     */
    fun createServiceObjectsStartTask(
        context: Context,
        serviceObjectRepository: EntryListProvider
    ): StartServiceObjectsTask {
        return StartServiceObjectsTaskImpl(
            context,
            serviceObjectRepository
        )
    }

    fun createUserPermissionsPollingStartTask(
        startUserDependedPermissionsPollingUseCase: StartUserDependedPermissionsPollingUseCase
    ): StartUserDependedPermissionsPollingTask {
        return PermissionsPollingStarter(
            startUserDependedPermissionsPollingUseCase
        )
    }

    /**
     * The name mentions container apps state, but the object built is a MonitorServiceStopper
     * typed as StopMonitorServiceUseCase, and it needs only the context.
     */
    fun createContainerAppsStateStopTask(
        context: Context
    ): StopMonitorServiceUseCase {
        return MonitorServiceStopper(
            context
        )
    }

    /**
     * The StopServiceObjectsPort returned here is the type createShutdownTask expects as
     * stopServiceObjectsTask.
     */
    fun createServiceObjectsStopTask(
        context: Context,
        serviceObjectRepository: EntryListProvider
    ): StopServiceObjectsPort {
        return StopServiceObjectsTask(
            context,
            serviceObjectRepository
        )
    }

    /**
     * Reads the same BroadcastReceiverProvider type that createBroadcastReceiverRegistrationTask
     * registers from, and its result is what createShutdownTask takes for unregistering.
     */
    fun createUnregisterBroadcastReceiversTask(
        context: Context,
        broadcastReceiverRepository: BroadcastReceiverProvider
    ): UnregisterBroadcastReceiversTask {
        return UnregisterReceiversTask(
            context,
            broadcastReceiverRepository
        )
    }

    /**
     * The policy needs only the PowerManager. Its WakeLockPolicy type is taken by
     * createShutdownTask, createStartupOrchestrator and createAssignableLifecycleService.
     */
    fun createWakeLockPolicy(
        powerManager: PowerManager
    ): WakeLockPolicy {
        return WakeLockPolicyImpl(
            powerManager
        )
    }

    /**
     * Combines Knox info, a flag checker, a container-exists check and a source that maps a
     * Boolean to an RxJava Single<Unit>. The result is typed as CoroutineController and goes into
     * createStartupOrchestrator as appInfoCachePolicy.
     */
    fun createAppInfoCachePolicy(
        knoxInfo: KnoxInfo,
        updateAppInfoCacheUseCase: AsyncFlagChecker,
        checkContainerExistsUseCase: ContainerExistsUseCase,
        maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, Single<Unit>>
    ): CoroutineController {
        return AppInfoPolicyImpl(
            knoxInfo,
            updateAppInfoCacheUseCase,
            checkContainerExistsUseCase,
            maybeStartKnoxContainerAppsPollingUseCase
        )
    }

    /**
     * All fourteen receivers go into ReceiverRegistry, but not in the order listed here. For
     * example, batteryStateReceiver is second in the list and last at the call.
     */
    fun createBroadcastReceiverDataSource(
        appInstallReceiver: AppInstallReceiver,
        appStateReceiver: PackageChangeReceiver,
        batteryStateReceiver: BatteryStateReceiver,
        callStateReceiver: CallStateReceiver,
        connectivityStateReceiver: ConnectivityReceiver,
        mobileServiceStateReceiver: MobileServiceStateReceiver,
        networkStateReceiver: NetworkStateReceiver,
        shutdownReceiver: ShutdownReceiver,
        simStateReceiver: SimStateReceiver,
        sipCallStateReceiver: SipCallStateReceiver,
        smsSentReceiver: SmsSentReceiver,
        timeChangedReceiver: TimeChangedReceiver,
        timeTickReceiver: TimeChangeReceiver,
        upgradeReceiver: UpgradeReceiver
    ): BroadcastReceiverDataSource {
        // A receiver added later must be placed at its matching position in ReceiverRegistry's
        // constructor, because these arguments are positional.
        return ReceiverRegistry(
            appInstallReceiver,
            appStateReceiver,
            connectivityStateReceiver,
            networkStateReceiver,
            shutdownReceiver,
            smsSentReceiver,
            timeChangedReceiver,
            timeTickReceiver,
            upgradeReceiver,
            sipCallStateReceiver,
            callStateReceiver,
            mobileServiceStateReceiver,
            simStateReceiver,
            batteryStateReceiver
        )
    }

    /**
     * Wraps the data source in the BroadcastReceiverProvider that both the registration and
     * unregistration tasks consume.
     */
    fun createBroadcastReceiverRepository(
        broadcastReceiverDataSource: BroadcastReceiverDataSource
    ): BroadcastReceiverProvider {
        return BroadcastReceiverRegistry(
            broadcastReceiverDataSource
        )
    }

    /**
     * Pairs the app rule holder check with MonitorInfo. The result goes into
     * createStartupOrchestrator as checkAppsComplianceWithRulesTask.
     */
    fun createAppRulesComplianceTask(
        checkAppRuleHoldersOnMonitorStartUseCase: CheckAppRuleHoldersUseCase,
        monitorInfo: MonitorInfo
    ): AppRuleHoldersChecker {
        return AppRuleHoldersCheckerImpl(
            checkAppRuleHoldersOnMonitorStartUseCase,
            monitorInfo
        )
    }

    /**
     * Bundles the Ayya availability check, the source-holder repository factory and the microphone
     * and camera enabler into the compliance task that createStartupOrchestrator takes.
     */
    fun createAyyaPolicyComplianceTask(
        checkIsAyyaHardwareManagerAvailableUseCase: CheckAyyaAvailabilityUseCase,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        setAyyaMicrophoneAndCameraStateEnabledUseCase: HardwareEnabler
    ): AyyaPolicyComplianceTaskApi {
        return CheckAyyaPolicyComplianceWithProfileTaskImpl(
            checkIsAyyaHardwareManagerAvailableUseCase,
            sourceHolderRepositoryFactory,
            setAyyaMicrophoneAndCameraStateEnabledUseCase
        )
    }

    fun createContainerCreationStatusTask(
        checkContainerCreationStatusUseCase: CheckContainerCreationStatusUseCase
    ): CheckContainerTask {
        return CheckContainerTaskImpl(
            checkContainerCreationStatusUseCase
        )
    }

    /**
     * Needs six collaborators, including an AssignableQueue of the same type that
     * createAssignableLifecycleService takes. Whether both share one queue is left to the
     * container.
     */
    fun createPasswordComplexityTask(
        monitorSettingsRepository: MonitorSettingsRepository,
        deviceInfo: DeviceInfo,
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
        passwordRequiredComplexityMapper: PasswordRequiredComplexityMapper,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue
    ): CheckPasswordComplexityAndroidSTask {
        return CheckPasswordComplexityTask(
            monitorSettingsRepository,
            deviceInfo,
            passwordSettingsPolicyFactory,
            passwordRequiredComplexityMapper,
            sourceHolderRepositoryFactory,
            assignableQueue
        )
    }

    fun createPasswordTokenActivationTask(
        passwordTokenPolicy: PasswordTokenPolicy
    ): CheckPasswordTokenActivationTask {
        return CheckPasswordTokenActivationTaskImpl(
            passwordTokenPolicy
        )
    }

    fun createSimCardChangedTask(
        checkSimChangedUseCase: SimChangeChecker
    ): CheckSimCardTask {
        return CheckSimCardTaskImpl(
            checkSimChangedUseCase
        )
    }

    fun createNetworkRestrictionsTask(
        applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase
    ): NetworkRestrictionsApplier {
        return NetworkRestrictionsApplierImpl(
            applyNetworkRestrictionsUseCase
        )
    }

    /**
     * The only factory with no parameters, so nothing is injected into the task. Its type is
     * consumed by both createStartupOrchestrator and createAssignableLifecycleService.
     */
    fun createCommandIdIncrementTask(): IncrementCommandIdTask {
        return IncrementCommandIdTaskImpl()
    }

    /**
     * Collects twenty-five startup tasks and policies into one InitServiceInteractor. Most of them
     * are produced by the other factory methods of this class.
     */
    fun createStartupOrchestrator(
        appInfoCachePolicy: CoroutineController,
        assignableSupervisor: AssignableScheduler,
        checkAppsComplianceWithRulesTask: AppRuleHoldersChecker,
        checkAyyaPolicyComplianceWithProfileTask: AyyaPolicyComplianceTaskApi,
        checkContainerTask: CheckContainerTask,
        checkSimCardTask: CheckSimCardTask,
        incrementCommandIdTask: IncrementCommandIdTask,
        knoxLicenseStatusObserver: KnoxLicenseEventHandler,
        registerBroadcastReceiversTask: RegisterBroadcastReceiversTask,
        registerDeviceInfoTask: RegisterDeviceInfoTask,
        registerInstalledAppsUseCase: MonitorPolicy,
        registerIpAddressTask: RegisterIpAddressTask,
        registerRoamingStatusTask: RegisterRoamingStatusTask,
        restoreDeviceLockTask: RestoreDeviceLockTask,
        startAssignableApplicatorsTask: StartAssignableApplicatorsTask,
        startServiceObjectsTask: StartServiceObjectsTask,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
        startUserDependedPermissionsPollingTask: StartUserDependedPermissionsPollingTask,
        wakeLockPolicy: WakeLockPolicy,
        updateSafeSdkConfigUseCase: UpdateSafeSdkConfigUseCase,
        checkPasswordTokenActivationTask: CheckPasswordTokenActivationTask,
        resetDirectBootAssignablesStatusTask: ResetDirectBootAssignablesStatusTask,
        checkPasswordComplexityAndroidSTask: CheckPasswordComplexityAndroidSTask,
        enforceNetworkRestrictionsTask: NetworkRestrictionsApplier,
        registerFcmTokenTask: FcmTokenRegistrationTask,
    ): InitServiceInteractor {
        // All twenty-five values are passed, ordered for InitServiceInteractorImpl's constructor
        // rather than the list above, with the event queue start and the command id increment
        // first. The trailing comma lets a new task be appended without editing the previous line.
        return InitServiceInteractorImpl(
            startUniversalEventQueueUseCase,
            incrementCommandIdTask,
            registerBroadcastReceiversTask,
            startServiceObjectsTask,
            registerIpAddressTask,
            wakeLockPolicy,
            updateSafeSdkConfigUseCase,
            startUserDependedPermissionsPollingTask,
            assignableSupervisor,
            checkContainerTask,
            registerRoamingStatusTask,
            checkSimCardTask,
            startAssignableApplicatorsTask,
            knoxLicenseStatusObserver,
            registerDeviceInfoTask,
            checkAyyaPolicyComplianceWithProfileTask,
            restoreDeviceLockTask,
            appInfoCachePolicy,
            checkAppsComplianceWithRulesTask,
            registerInstalledAppsUseCase,
            checkPasswordTokenActivationTask,
            resetDirectBootAssignablesStatusTask,
            checkPasswordComplexityAndroidSTask,
            enforceNetworkRestrictionsTask,
            registerFcmTokenTask,
        )
    }

    /**
     * Unlike createServiceObjectDataSource, this passes the DirectBootAwareLazyFactory objects
     * themselves, so get() is not called on them while the interactor is built.
     */
    fun createAssignableLifecycleService(
        assignableSupervisor: AssignableScheduler,
        assignableQueue: AssignableQueue,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
        cleanUniversalEventQueueUseCase: CleanUniversalEventQueueUseCase,
        context: Context,
        incrementCommandIdTask: IncrementCommandIdTask,
        commandExecutorFactory: DirectBootAwareLazyFactory<CommandExecutor>,
        socketServerConnectionfactory: DirectBootAwareLazyFactory<SocketServerConnection>,
        wakeLockPolicy: WakeLockPolicy
    ): LockedBootInitServiceInteractor {
        // The context comes first here although it is fifth in the parameter list, because the
        // arguments follow LockedBootInitServiceInteractorImpl's constructor.
        return LockedBootInitServiceInteractorImpl(
            context,
            incrementCommandIdTask,
            commandExecutorFactory,
            socketServerConnectionfactory,
            wakeLockPolicy,
            startUniversalEventQueueUseCase,
            cleanUniversalEventQueueUseCase,
            assignableSupervisor,
            assignableQueue
        )
    }

    /**
     * Registers from the same BroadcastReceiverProvider type that
     * createUnregisterBroadcastReceiversTask reads.
     */
    fun createBroadcastReceiverRegistrationTask(
        context: Context,
        broadcastReceiverRepository: BroadcastReceiverProvider
    ): RegisterBroadcastReceiversTask {
        return BroadcastReceiversRegistrar(
            context,
            broadcastReceiverRepository
        )
    }

    /**
     * Pairs device info registration with the inventory update in one task for the startup
     * orchestrator.
     */
    fun createDeviceInfoRegistrationTask(
        registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
        updateInventoryUseCase: UpdateInventoryUseCase
    ): RegisterDeviceInfoTask {
        return RegisterDeviceInfoTaskImpl(
            registerDeviceInfoUseCase,
            updateInventoryUseCase
        )
    }

    /**
     * Returns UpdateFcmTokenUseCaseImpl under the FcmTokenRegistrationTask type, wrapping a
     * SingleProvider. createStartupOrchestrator receives it as registerFcmTokenTask.
     */
    fun createFcmTokenRegistrationTask(
        updateFcmTokenIfNeededUseCase: SingleProvider
    ): FcmTokenRegistrationTask {
        return UpdateFcmTokenUseCaseImpl(
            updateFcmTokenIfNeededUseCase
        )
    }

    fun createIpAddressRegistrationTask(
        ipAddressManager: IpAddressTracker
    ): RegisterIpAddressTask {
        return RegisterIpAddressTaskImpl(
            ipAddressManager
        )
    }

    /**
     * The object built is CheckRoamingStatusTaskImpl, which uses the SIM card info lookup and the
     * roaming change check.
     */
    fun createRoamingStatusRegistrationTask(
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        checkRoamingChangedUseCase: CheckRoamingChangedUseCase
    ): RegisterRoamingStatusTask {
        return CheckRoamingStatusTaskImpl(
            getSimCardInfoUseCase,
            checkRoamingChangedUseCase
        )
    }

    /**
     * Takes both holder repository factories, source and processed, so the reset can reach both
     * kinds of holders.
     */
    fun createDirectBootAssignablesResetTask(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): ResetDirectBootAssignablesStatusTask {
        return DirectBootAssignablesResetter(
            sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory
        )
    }

    /**
     * Pairs the conditional screen lock restore with MonitorInfo for the startup orchestrator.
     */
    fun createScreenLockRestoreTask(
        maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
        monitorInfo: MonitorInfo
    ): RestoreDeviceLockTask {
        return RestoreDeviceLockTaskImpl(
            maybeRestoreScreenLockUseCase,
            monitorInfo
        )
    }

    /**
     * Thirteen handlers feed ServiceHandlerRegistry, two of them taken as lazy factories that are
     * resolved inside this method.
     */
    fun createServiceObjectDataSource(
        appEventsListener: AppEventsListener,
        assignableQueueServiceObject: AssignableQueueServiceListener,
        autoUpdateServiceObject: PeriodicMonitorUpdater,
        changedAppHandler: AppChangeListener,
        commandCacheCleaner: CommandCacheCleaner,
        commandExecutorFactory: DirectBootAwareLazyFactory<CommandExecutor>,
        locationLifecycleHandler: MonitorLocationHandler,
        phoneNumberDetectionServiceObject: PhoneNumberDetectionLifecycle,
        rootCheckServiceObject: RootCheckLifecycle,
        socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>,
        userAgreementNotifier: UserAgreementNotifier,
        wakeUpServiceObject: WakeUpLifecycleListener,
        screenLockPoliciesComplianceHandler: ScreenLockComplianceMonitor
    ): ServiceHandlerProvider {
        // get() runs on both factories while the registry is built, so the registry holds the
        // CommandExecutor and SocketServerConnection they return, not the factories.
        // createAssignableLifecycleService and createLockedBootInitTask pass the factories along
        // unresolved.
        return ServiceHandlerRegistry(
            appEventsListener,
            assignableQueueServiceObject,
            autoUpdateServiceObject,
            changedAppHandler,
            commandCacheCleaner,
            commandExecutorFactory.get(),
            locationLifecycleHandler,
            phoneNumberDetectionServiceObject,
            rootCheckServiceObject,
            socketServerConnectionFactory.get(),
            userAgreementNotifier,
            wakeUpServiceObject,
            screenLockPoliciesComplianceHandler
        )
    }

    /**
     * Wraps the handler provider in the EntryListProvider shared by the start and stop service
     * object tasks.
     */
    fun createServiceObjectRepository(
        serviceObjectDataSource: ServiceHandlerProvider
    ): EntryListProvider {
        return ServiceObjectRepository(
            serviceObjectDataSource
        )
    }

    /**
     * Requires the interactor returned by createAssignableLifecycleService, so it can only be
     * built after it. The method name says init task, but the return type is
     * ShutdownLockedBootServiceInteractor, backed by LockedBootServiceShutdown.
     */
    fun createLockedBootInitTask(
        lockedBootInitServiceInteractor: LockedBootInitServiceInteractor,
        context: Context,
        commandExecutorFactory: DirectBootAwareLazyFactory<CommandExecutor>,
        socketServerConnectionfactory: DirectBootAwareLazyFactory<SocketServerConnection>
    ): ShutdownLockedBootServiceInteractor {
        return LockedBootServiceShutdown(
            lockedBootInitServiceInteractor,
            context,
            commandExecutorFactory,
            socketServerConnectionfactory
        )
    }
}
