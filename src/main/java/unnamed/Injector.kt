package unnamed

import android.content.Context
import com.google.gson.Gson
import java.io.File
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.directboot.data.repository.BootInfoRepositoryImpl
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.notification.NotificationActionActivity
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSourceImpl
import ru.nortezo.mcc.lifecycle.phase.data.repository.PhaseRepositoryImpl
import ru.nortezo.mcc.telephony.data.datasource.SimSettingsDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.SimSettingsRepositoryImpl
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl
import ru.nortezo.mcc.workschedule.data.datasource.WorkIntervalDataSourceImpl
import ru.nortezo.mcc.workschedule.data.repository.WorkIntervalRepositoryImpl

/**
 * Builds the app's component graph at process start (App.onCreate) and hands its components out.
 * The graph holds the components that are in the build; it grows as parts come in: each part builds
 * its component here, on the components it depends on, and adds its accessor.
 */
object Injector {

    lateinit var appConfig: AppConfig
        private set

    /** Hands the application context and its system services to the components built on it. */
    lateinit var contextComponent: ContextModule2
        private set

    lateinit var bootInfoComponent: BootInfoModule
        private set

    lateinit var infoComponent: InfoComponent
        private set

    /** Monitor, server, log and SafeSDK configuration; its clock component updates the SafeSDK config. */
    lateinit var configurationComponent: ConfigComponent
        private set

    /** The app's event bus: one instance for every component that posts or observes. */
    lateinit var eventBus: EventBus
        private set

    /** The monitor's lifecycle phase, kept in the "monitor_lifecycle" preferences. */
    lateinit var lifecyclePhaseComponent: ProfileModule
        private set

    lateinit var simComponent: PrefsModule
        private set

    lateinit var workScheduleComponent: StorageModule
        private set

    /** Application management (package receivers, unknown-sources request). */
    lateinit var applicationsComponent: ApplicationsComponent
        private set

    /** The server connection store (server addresses and certificates, in the server-connection database). */
    private var serverConnectionComponent: ServerConnectionSupplier? = null

    /**
     * Components the device admin receiver (AdminReceiver) reads: admin extras, provisioning start,
     * event bus, notifications, device control, and the inventory's network component on a pending
     * system update. Set here by the parts that build them.
     */
    lateinit var adminExtrasComponent: AdminExtrasComponent
    lateinit var initProvisionComponent: InitProvisionComponent
        private set

    /**
     * The pre-provision interactor (PreProvisionPresenter), set by the gray-screen part that builds
     * it; provisioning reads it only when it starts.
     */
    lateinit var preProvisionInteractor: Interactor

    /**
     * The cross-profile signal (WorkProfileIntentSupervisorImpl), set by the work-profile part; the
     * wipe reads it only when it runs.
     */
    lateinit var workProfileIntentSupervisor: WorkProfileIntentSupervisor
    val eventBusComponent: EventBusModule = EventBusModule { AppComponentHolder.instance.eventBus }

    /** The boot receiver (BootReceiver) posts the boot events on the app's event bus. */
    val bootComponent: EventBusModule get() = eventBusComponent
    lateinit var presenterComponent: NotificationPresenterComponent

    /** The location component: GPS state, location updates and the location settings check. */
    val locationComponent: NotificationComponent by lazy {
        NotificationComponent(
            LocationProviderModule(),
            { FrameworkApiResolver3Impl(infoComponent.getMonitorInfo(), infoComponent.getKnoxInfo()) },
            contextComponent,
            bootInfoComponent,
            eventBusComponent,
            infoComponent,
            { presenterComponent.getNotificationPresenter() }
        )
    }
    lateinit var deviceComponent: ServiceModule
        private set
    lateinit var networkComponent: NetworkAccessModule

    /**
     * The upgrade phase's interactor (UpgradeLifecycleTask), set by the lifecycle part that builds
     * the phase queue; the upgrade use case holds it and reads it only when its job is asked for.
     */
    lateinit var upgradeInteractor: JobHolder

    /** The upgrade start the upgrade receiver runs (UpgradeReceiver, MY_PACKAGE_REPLACED). */
    val upgradeComponent: UpgradeComponent by lazy { UpgradeComponent(configurationComponent, infoComponent) }

    class UpgradeComponent(configuration: ConfigComponent, info: InfoComponent) {
        val upgradeUseCase: UpgradeUseCase = UpgradeUseCaseImpl(
            JobHolder { upgradeInteractor.job }, configuration.getMonitorConfigRepository(), info.getMonitorInfo()
        )
    }

    /** The device reboot (owner API, else Knox, else system) the dialog screen's reboot action runs. */
    val rebootDeviceUseCase: RebootDeviceUseCase by lazy {
        appConfig.context.let { RebootUseCaseImpl(DeviceRebooter(it), AppContextHolder2(it), AppContextHolder(it)) }
    }

    /**
     * The HTTP API factory the log server upload goes through; set by the network part that builds
     * it (NetworkModule's TLS client factory is not in the build yet).
     */
    lateinit var httpApiFactory: HttpApiFactory

    /** Log export (to Downloads, and to the log server) for the dialog and monitor screens. */
    val loggerComponent: LoggerComponent by lazy {
        LogComponent(LogExportModule(), ZipFileModule(), appConfig.context, configurationComponent, infoComponent.getFileFactory()) { httpApiFactory }
    }

    class LogComponent(
        private val module: LogExportModule,
        zipModule: ZipFileModule,
        private val context: Context,
        private val configuration: ConfigComponent,
        files: DirectBootAwareLazyFactory<File>,
        private val httpApiFactory: () -> HttpApiFactory,
    ) : LoggerComponent {
        private val zip = zipModule.createUseCase(zipModule.createRepository(zipModule.createDataSource()))
        private val logger = module.provideLogger(context)
        private val exportLogFilesRepository = module.provideExportLogFilesRepository(
            module.provideExportLogFilesToDownloadsMediaStoreDataSource(context, zip),
            module.provideExportLogsToDownloadsFileDataSource(context.getExternalFilesDir(null), zip, context),
            module.provideExportLogsToDirDataSource(zip),
            configuration.getMonitorConfigRepository(),
            module.provideLogFilesRepository(files),
        )

        override fun getLogger(): Logger = logger

        override fun getExportLogFilesController(): ExportLogFilesController =
            module.provideExportLogFilesController(exportLogFilesRepository)

        override fun getExportLogsDelivery(): ExportLogsDelivery = module.provideExportLogsDelivery(
            exportLogFilesRepository, context.filesDir,
            module.provideExportLogsViaHttpRepository(httpApiFactory(), configuration.getLogHttpExportServerConfigUseCase()),
        )
    }

    /**
     * Device admin activation: the supervisor asks the user (AskAdminActivity) and waits for the
     * state the screen posts on the event bus.
     */
    val adminSupervisor: LifecycleController by lazy {
        AdminSupervisorImpl(appConfig.context, infoComponent.getMonitorInfo(), eventBus)
    }
    val activateAdminUseCase: SuspendAction3 by lazy { ActivateAdminUseCaseImpl(adminSupervisor) }

    /** The SafeStore config the store config provider (SafeStoreConfigContentProvider) answers. */
    val safeStoreComponent: WifiConfigComponent by lazy {
        WifiConfigComponent(MonitorModule(), configurationComponent, infoComponent)
    }

    /** The app graph, as the receivers read it. */
    fun inject(): Injector = this

    /** The graph's inventory side (its network component), as the device admin receiver reads it. */
    fun inventoryInject(): Injector = this

    @Synchronized
    fun initialize(context: Context) {
        appConfig = AppConfig(context.applicationContext ?: context)
        contextComponent = ContextComponent(appConfig.context)
        bootInfoComponent = BootInfoComponent(BootInfoRepositoryImpl(appConfig.context))
        infoComponent = InfoComponent(contextComponent, bootInfoComponent)
        lifecyclePhaseComponent = LifecyclePhaseComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent)
        eventBus = AppComponentHolder.eventBus
        simComponent = SimComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent, eventBus)
        workScheduleComponent = WorkScheduleComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent)
        applicationsComponent = ApplicationsComponent(eventBusComponent, infoComponent, contextComponent)
        presenterComponent = NotificationPresenterComponent(appConfig.context)
        initProvisionComponent = InitProvisionComponent {
            InteractorAdapter { initiatedByUser, force -> preProvisionInteractor.preProvision(initiatedByUser, force) }
        }
        deviceComponent = DeviceComponent(appConfig.context, infoComponent.getMonitorInfo())
        adminExtrasComponent = AdminExtrasComponentImpl(AdminExtrasModule(), infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent)
        serverConnectionComponent = ServerConnectionStoreComponent(ServerConnectionModule(), contextComponent, bootInfoComponent)
        configurationComponent = ConfigComponent(
            LogConfigModule(),
            ConfigurationModule(),
            MonitorConfigModule(),
            contextComponent,
            bootInfoComponent,
            infoComponent,
            serverConnectionComponent,
            simComponent,
            workScheduleComponent
        )
    }

    /**
     * Notifications: the presenter (channels, notices, the service notification) and the mapper of
     * their tap actions, which the tap dispatcher (NotificationActionActivity) reads back.
     */
    class NotificationPresenterComponent(context: Context) : NotificationPresenterProvider {
        private val mapper: ActionMapper = ActionMapperImpl(Gson())
        private val notificationPresenter: NotificationPresenter = NotificationPresenterImpl(context, mapper)

        override fun getNotificationPresenter(): NotificationPresenter = notificationPresenter

        fun inject(activity: NotificationActionActivity) {
            activity.notificationPresenter = notificationPresenter
            activity.mapper = mapper
        }
    }

    /**
     * Device control: the reboot (owner API, else Knox, else system) and the wipe (owner API, else
     * Knox; factory reset allowed first, or a paused monitor's work profile signalled gone).
     */
    class DeviceComponent(context: Context, monitorInfo: MonitorInfo) : ServiceModule {
        private val wipePolicy: WipeDeviceUseCase by lazy {
            WipeDevicePolicyImpl(
                monitorInfo, MonitorInfoProvider(context, monitorInfo), EnterpriseFactoryResetPolicy(context),
                workProfileIntentSupervisor, OwnerWipeDeviceApi(context, monitorInfo), DeviceWipeExecutor(context)
            )
        }
        private val wipe = object : WipeDeviceUseCase {
            override fun wipe(needsForceWipe: Boolean) = wipePolicy.wipe(needsForceWipe)
        }

        override fun getRebootDeviceUseCase(): RebootDeviceUseCase = Injector.rebootDeviceUseCase

        override fun getWipeDeviceUseCase(): WipeDeviceUseCase = wipe
    }

    /** The application context the graph is built on. */
    class AppConfig(val context: Context)

    class ContextComponent(private val context: Context) : ContextModule2 {
        override fun getContext(): Context = context
    }

    class BootInfoComponent(private val bootInfoRepository: BootInfoRepository) : BootInfoModule {
        override fun getBootInfoRepository(): BootInfoRepository = bootInfoRepository
    }

    class LifecyclePhaseComponent(
        deviceInfo: DeviceInfo,
        contextModule: ContextModule2,
        bootInfoModule: BootInfoModule
    ) : ProfileModule {
        private val phaseRepository: PhaseRepository = PhaseRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository(),
                "monitor_lifecycle", ::PhaseDataSourceImpl
            )
        )

        override fun getPhaseRepository(): PhaseRepository = phaseRepository
    }

    /** The provisioning extras (stored in the "admin_extras" preferences) and their mapper from the admin intent. */
    class AdminExtrasComponentImpl(
        module: AdminExtrasModule,
        deviceInfo: DeviceInfo,
        contextModule: ContextModule2,
        bootInfoModule: BootInfoModule
    ) : AdminExtrasComponent {
        private val adminExtrasRepository: AdminExtrasRepository = module.provideAdminExtrasRepository(
            module.createAdminExtrasFactory(contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository())
        )
        private val mapper: AdminExtrasMapper = module.provideAdminExtrasMapper(module.provideDeviceManagementStrategyMap())

        override fun getAdminExtrasRepository(): AdminExtrasRepository = adminExtrasRepository

        override fun getMapper(): AdminExtrasMapper = mapper
    }

    /** The SIM card store (corporate, recognized, original and last SIM) in the monitor config. */
    class SimComponent(
        deviceInfo: DeviceInfo,
        contextModule: ContextModule2,
        bootInfoModule: BootInfoModule,
        eventBus: EventBus
    ) : PrefsModule {
        private val simCardStore: SimCardStore = SimSettingsRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository(),
                "monitor_config", ::SimSettingsDataSourceImpl
            ),
            eventBus
        )

        override fun getSimCardStore(): SimCardStore = simCardStore
    }

    /**
     * The server connection store: the user-storage database and, from API 24, its device-protected
     * copy (ServerConnectionModule); both are opened once, on first use.
     */
    class ServerConnectionStoreComponent(
        private val serverModule: ServerConnectionModule,
        private val contextModule: ContextModule2,
        private val bootInfoModule: BootInfoModule
    ) : ServerConnectionSupplier {
        private val userStorage by lazy { serverModule.provideStorage(contextModule.getContext()) }
        private val deviceStorage by lazy { serverModule.provideDeviceProtectedStorage(contextModule.getContext()) }

        override fun getConnectionRepository(): ServerConnectionRepository =
            serverModule.provideServerConnectionRepository(userStorage, deviceStorage, bootInfoModule.getBootInfoRepository())
    }

    /** The work intervals, stored normalized in the monitor config. */
    class WorkScheduleComponent(
        deviceInfo: DeviceInfo,
        contextModule: ContextModule2,
        bootInfoModule: BootInfoModule
    ) : StorageModule {
        private val workIntervalRepository: WorkIntervalRepository = WorkIntervalRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository(),
                "monitor_config", ::WorkIntervalDataSourceImpl
            )
        )

        override fun getSetNormalizedWorkIntervalsUseCase(): SetNormalizedWorkIntervalsUseCase =
            WorkIntervalsSetter(workIntervalRepository)
    }

    /**
     * Device info read from Build, the monitor's own state (owner rights, deployment, lifecycle
     * phase) read from the platform, and the app's external files directory (on device protected
     * storage during direct boot).
     */
    class InfoComponent(
        private val contextModule: ContextModule2,
        private val bootInfoModule: BootInfoModule
    ) : DeviceInfoModule2 {

        override fun getDeviceInfo(): DeviceInfo = BuildDeviceInfo(contextModule.getContext())

        override fun getMonitorInfo(): MonitorInfo = DeviceMonitorInfo(contextModule.getContext())

        override fun getKnoxInfo(): KnoxInfo = KnoxInfoProvider(contextModule.getContext())

        override fun getFileFactory(): DirectBootAwareLazyFactory<File> = DirectBootLazyFactoryImpl(
            contextModule.getContext(),
            getDeviceInfo(),
            bootInfoModule.getBootInfoRepository(),
            { it.getExternalFilesDir(null)!! },
            { it.getExternalFilesDir(null)!! }
        )

        /** The stored IMEI and serial (DeviceInfoModule3.createIdentifiersRepository), on the "device_ids" preferences. */
        val authPreferences: AuthPreferences by lazy {
            ImeiSerialStorage(DirectBootLazyFactoryImpl.create(
                contextModule.getContext(), getDeviceInfo(), bootInfoModule.getBootInfoRepository(),
                "device_ids", ::SharedPrefsDataSourceImpl
            ))
        }
    }
}
