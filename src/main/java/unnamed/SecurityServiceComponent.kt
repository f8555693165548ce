package unnamed

import android.content.Context
import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.commands.CommandCacheCleaner
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

/**
 * The monitor service's part of the app graph (AppComponent's monitor-service bindings, built as
 * DependencyModule builds them) with the parts that are in the build: the init and shutdown
 * interactors, one wake lock policy for both, the runtime receivers (ReceiverRegistry) registered
 * and unregistered by them. Built by [Injector]; the service, its receivers and the shutdown
 * receiver read it through [AppComponentHolder].
 */
class SecurityServiceComponent(
    contextModule: ContextModule2,
    private val eventBusModule: EventBusModule,
    private val presenterComponent: () -> NotificationPresenterProvider,
    private val configuration: ConfigComponent,
) {
    private val context: Context = contextModule.getContext()
    private val module = DependencyModule()

    /** The one wake lock policy of the app graph (AppComponent's), shared with the compliance phase. */
    val wakeLockPolicy: WakeLockPolicy by lazy { Injector.appComponent.getWakeLockPolicy() }

    /** The events part's queue (Injector.sendUniversalEventUseCase), read when an event is sent. */
    private val sendUniversalEventUseCase = object : SendUniversalEventUseCase {
        override fun execute(event: UniversalEvent, destination: ServerType) =
            Injector.sendUniversalEventUseCase.execute(event, destination)
    }

    val ipAddressTracker: IpAddressTracker by lazy { ServicesModule().provideIpAddressManager(sendUniversalEventUseCase) }

    /** The device info event and the legacy device info command (the synchronise command sends them). */
    val registerDeviceInfoUseCase: RegisterDeviceInfoUseCase get() = Injector.registerDeviceInfoUseCase

    /** One receiver of each kind, registered by the init interactor and unregistered by the shutdown interactor. */
    private val broadcastReceivers: BroadcastReceiverProvider by lazy {
        val timeTickReceiver = TimeChangeReceiver()
        module.createBroadcastReceiverRepository(
            module.createBroadcastReceiverDataSource(
                appInstallReceiver = AppInstallReceiver(),
                appStateReceiver = PackageChangeReceiver(),
                connectivityStateReceiver = ConnectivityReceiver(),
                networkStateReceiver = NetworkStateReceiver(),
                shutdownReceiver = ShutdownReceiver(),
                smsSentReceiver = SmsSentReceiver(),
                timeChangedReceiver = TimeChangedReceiver(timeTickReceiver, sendUniversalEventUseCase),
                timeTickReceiver = timeTickReceiver,
                upgradeReceiver = UpgradeReceiver(),
                sipCallStateReceiver = SipCallStateReceiver().apply { service = PhoneCallApiImpl() },
                callStateReceiver = CallStateReceiver(),
                mobileServiceStateReceiver = MobileServiceStateReceiver(),
                simStateReceiver = SimStateReceiver(),
                batteryStateReceiver = BatteryStateReceiver()
            )
        )
    }

    /**
     * The parts that live as long as the service: the command executor and the socket server
     * connection from the connection part's component (Injector.socketServerComponent), the command
     * cache cleaner over the connection, the telephony component's phone number detection, the user
     * agreement's notice (the terms component's notifier), the location handler (Injector.monitorLocationHandler).
     * Resolved when the service starts or stops them.
     */
    private val serviceObjects: EntryListProvider = module.createServiceObjectRepository(object : ServiceHandlerProvider {
        override val serviceHandlers by lazy {
            val socketServer = Injector.socketServerComponent
            val connection = socketServer.getSocketServerConnectionFactory().get()
            module.createServiceObjectDataSource(
                Injector.applicationsComponent.getAppEventsListener(),
                Injector.appsGraph.getAlarmService(),
                Injector.autoUpdateComponent.getPrimary(),
                Injector.applicationsComponent.getAppChangeListener(),
                CommandCacheCleaner(connection),
                socketServer.getCommandExecutorFactory(),
                Injector.monitorLocationHandler,
                Injector.telephonyComponent.phoneNumberDetectionLifecycle(),
                Injector.rootCheckLifecycle,
                socketServer.getSocketServerConnectionFactory(),
                Injector.termsComponent.getRouter(),
                WakeUpModule().let { it.provideWakeUpController(it.provideWakeUpPolicy()) },
                Injector.screenLockComplianceMonitor,
            ).serviceHandlers
        }
    })

    /**
     * The background check of the user's permissions: the monitor screen's one policy
     * (Injector.monitorComponent), so the service's stop also ends a check the screen started.
     */
    private val permissionsPolicy: Scheduler
        get() = Injector.monitorComponent.permissionsPolicyProvider.get()

    private val initServiceInteractor: InitServiceInteractor by lazy {
        module.createStartupOrchestrator(
            startUniversalEventQueueUseCase = UniversalEventQueueStarter(Injector.eventsComponent.universalEventQueue),
            incrementCommandIdTask = module.createCommandIdIncrementTask(),
            registerBroadcastReceiversTask = module.createBroadcastReceiverRegistrationTask(context, broadcastReceivers),
            startServiceObjectsTask = module.createServiceObjectsStartTask(context, serviceObjects),
            registerIpAddressTask = module.createIpAddressRegistrationTask(ipAddressTracker),
            wakeLockPolicy = wakeLockPolicy,
            updateSafeSdkConfigUseCase = configuration.getClockComponent(),
            startUserDependedPermissionsPollingTask = module.createUserPermissionsPollingStartTask(PermissionsModule().createStartPollingUseCase(permissionsPolicy)),
            assignableSupervisor = Injector.assignableScheduler,
            checkContainerTask = Injector.getKnoxContainerComponent().getCheckContainerTask(),
            registerRoamingStatusTask = Injector.telephonyComponent.let { module.createRoamingStatusRegistrationTask(it.getSimCardInfoUseCase(), it.phoneCallApi()) },
            checkSimCardTask = module.createSimCardChangedTask(Injector.telephonyComponent.simCardApi()),
            startAssignableApplicatorsTask = module.createAssignableApplicatorsTask(Injector.assignablesComponent.getProcessedHolderRepositoryFactory(), Injector.assignableComponent.getPrimary()),
            knoxLicenseStatusObserver = Injector.knoxLicenseEventHandler,
            registerDeviceInfoTask = module.createDeviceInfoRegistrationTask(Injector.registerDeviceInfoUseCase, Injector.updateInventoryUseCase),
            checkAyyaPolicyComplianceWithProfileTask = module.createAyyaPolicyComplianceTask(
                Injector.hardwareComponent.provideCache(),
                Injector.assignablesComponent.getSourceHolderRepositoryFactory(),
                Injector.hardwareComponent.provideStore()
            ),
            restoreDeviceLockTask = module.createScreenLockRestoreTask(Injector.maybeRestoreScreenLockUseCase, Injector.infoComponent.getMonitorInfo()),
            appInfoCachePolicy = Injector.appInfoCachePolicy,
            checkAppsComplianceWithRulesTask = Injector.appRuleHoldersChecker,
            registerInstalledAppsUseCase = Injector.registerInstalledAppsUseCase,
            checkPasswordTokenActivationTask = module.createPasswordTokenActivationTask(Injector.settingsComponent.createTokenStore()),
            resetDirectBootAssignablesStatusTask = module.createDirectBootAssignablesResetTask(
                Injector.assignablesComponent.getSourceHolderRepositoryFactory(), Injector.assignablesComponent.getProcessedHolderRepositoryFactory()
            ),
            checkPasswordComplexityAndroidSTask = module.createPasswordComplexityTask(
                Injector.configurationComponent.getMonitorSettingsRepository(), Injector.infoComponent.getDeviceInfo(),
                Injector.settingsComponent.activityBinding.get(), RestrictionsComponentsFactory().createNetworkQualityMapper(),
                Injector.assignablesComponent.getSourceHolderRepositoryFactory(), Injector.assignablesComponent.getAssignableQueue()
            ),
            enforceNetworkRestrictionsTask = module.createNetworkRestrictionsTask(Injector.applyNetworkRestrictionsUseCase),
            // the FCM token fetched and, when the server took it, kept (the FCM service's token repository)
            registerFcmTokenTask = Injector.locationComponent.let { c ->
                val tokens = c.notificationTokenRepository()
                module.createFcmTokenRegistrationTask(c.messagingModule.let {
                    it.provideNotificationTokenSync(it.provideGetNotificationTokenUseCase(tokens), it.provideSaveNotificationTokenUseCase(tokens))
                })
            },
        )
    }

    private val shutdownServiceInteractor: ShutdownHandle by lazy {
        module.createShutdownTask(
            shutdownUniversalEventQueueUseCase = UniversalEventQueueShutdownImpl(Injector.eventsComponent.universalEventQueue),
            stopServiceObjectsTask = module.createServiceObjectsStopTask(context, serviceObjects),
            unregisterBroadcastReceiversTask = module.createUnregisterBroadcastReceiversTask(context, broadcastReceivers),
            wakeLockPolicy = wakeLockPolicy,
            stopUserDependedPermissionsPollingUseCase = PermissionsModule().createStopPollingUseCase(permissionsPolicy),
            stopObservingContainerAppsStateUseCase = Injector.stopObservingContainerAppsStateUseCase,
        )
    }

    /** The connection part's factories, read when the locked-boot interactors first use them. */
    private fun <T> deferred(factory: () -> DirectBootAwareLazyFactory<T>) = object : DirectBootAwareLazyFactory<T> {
        override fun getBeforeUnlock(): T? = factory().getBeforeUnlock()
        override fun getAfterUnlock(): T? = factory().getAfterUnlock()
        override fun get(): T = factory().get()
    }

    private val commandExecutorFactory = deferred { Injector.socketServerComponent.getCommandExecutorFactory() }
    private val socketServerConnectionFactory = deferred { Injector.socketServerComponent.getSocketServerConnectionFactory() }

    fun injectMonitorService(service: MonitorService) {
        service.initServiceInteractor = initServiceInteractor
        service.notificationPresenter = presenterComponent().getNotificationPresenter()
        service.shutdownServiceInteractor = shutdownServiceInteractor
    }

    /** The locked-boot service's interactors are the app graph's (AppComponent's). */
    fun injectMonitorLockedBootService(service: MonitorLockedBootService) = Injector.appComponent.injectMonitorLockedBootService(service)

    fun inject(receiver: TimeChangeReceiver) {
        receiver.eventBus = eventBusModule.getEventBus()
    }

    fun injectLazyFactory(receiver: ConnectivityReceiver) {
        receiver.ipAddressManager = ipAddressTracker
        receiver.socketServerConnectionFactory = socketServerConnectionFactory
    }

    fun inject(receiver: NetworkStateReceiver) {
        receiver.eventBus = eventBusModule.getEventBus()
        receiver.ipAddressManager = ipAddressTracker
    }

    /** The device shutdown runs the monitor service's shutdown steps. */
    fun shutdownHandler(): ShutdownHandle = shutdownServiceInteractor
}
