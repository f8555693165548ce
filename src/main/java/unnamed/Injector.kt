package unnamed

import ru.nortezo.mcc.applications.data.component.MonitorComponentRepositoryImpl

import javax.inject.Provider
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.events.data.repository.PolicyEventRepositoryImpl
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.sync.Mutex
import ru.nortezo.mcc.events.data.repository.ContainerEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.LocationEventRepositoryImpl
import ru.nortezo.mcc.wifi.data.repository.WifiNetworksScanInfoRepositoryImpl
import ru.nortezo.mcc.wifi.data.repository.WifiNetworksRepositoryImpl
import ru.nortezo.mcc.wifi.data.datasource.WifiCorporateNetworkDataSourceImpl
import ru.nortezo.mcc.wifi.data.datasource.WifiPersonalNetworkDataSourceImpl
import ru.nortezo.mcc.events.data.repository.ScreenLockEventRepositoryImpl
import android.app.ActivityManager
import android.app.AlarmManager
import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.room.Room
import ru.nortezo.mcc.applications.data.apk.repository.ApkInfoRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonDb
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import com.google.gson.Gson
import java.io.File
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.device.framework.encryption.receiver.EncryptionReceiver
import ru.nortezo.mcc.knoxcontainer.data.ContainerRepositoryImpl
import ru.nortezo.mcc.knoxcontainer.framework.receiver.ContainerStatusReceiver
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.data.repository.BootInfoRepositoryImpl
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.CertificateTypeConverter
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource
import ru.nortezo.mcc.events.data.datasource.SsUniversalEventRemoteDataSourceImpl
import ru.nortezo.mcc.events.data.repository.ExtendedUniversalEventRepositoryImpl
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.security.data.database.EncryptedDb
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.scep.data.datasource.room.typeconverter.ScepRequestParametersTypeConverter
import ru.nortezo.mcc.scep.data.mapper.ScepRequestParametersToWrapperMapperImpl
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapperImpl
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapperImpl
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceImpl
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.events.data.datasource.MdmUniversalEventRemoteDataSourceImpl
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.notification.NotificationActionActivity
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.events.data.repository.LicenseEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.KioskEventRepositoryImpl
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSourceImpl
import ru.nortezo.mcc.lifecycle.phase.data.repository.PhaseRepositoryImpl
import ru.nortezo.mcc.telephony.data.datasource.SimSettingsDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.SimSettingsRepositoryImpl
import ru.nortezo.mcc.telephony.domain.model.Roaming
import ru.nortezo.mcc.events.data.repository.ConnectionEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.mapper.ServerTypeToEventServerMapperImpl
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl
import ru.nortezo.mcc.workschedule.data.datasource.WorkIntervalDataSourceImpl
import ru.nortezo.mcc.workschedule.data.repository.WorkIntervalRepositoryImpl
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import ru.nortezo.mcc.events.data.repository.AssignableEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.mapper.ProfileToAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppConfigToAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppRuleAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AssignableToAttributesMapperImpl
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableTypeConverters
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_0DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_1DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_4_0DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AppManagementRestrictingHoldersRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepositoryAfter4_4_0Before4_4_4Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_0Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_1Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_4_0Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.TrustedCertificateHolderRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.LegacyAppsFlagsRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSourceImpl
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapperImpl
import ru.nortezo.mcc.apn.data.datasource.ApnDataSourceImpl
import ru.nortezo.mcc.apn.data.repository.ApnRepositoryImpl
import ru.nortezo.mcc.substitution.domain.model.Substitution

/**
 * Builds the app's component graph at process start (App.onCreate) and hands its components out.
 * The graph holds the components that are in the build; it grows as parts come in: each part builds
 * its component here, on the components it depends on, and adds its accessor.
 */
object Injector : EventBusHolder, InventoryComponentImpl, LifecycleComponent, AssignablesComponent {

    lateinit var appConfig: AppConfig
        private set

    /**
     * A graph member built on first use from the app `initialize` set up (or set in its place, as tests do); a later
     * initialize (a new App) builds it anew.
     */
    private fun <T> appLazy(create: () -> T) = object : kotlin.properties.ReadWriteProperty<Any?, T> {
        private var built: Pair<AppConfig, T>? = null

        @Synchronized
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T =
            built?.takeIf { it.first === appConfig }?.second ?: create().also { built = appConfig to it }

        @Synchronized
        override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: T) {
            built = appConfig to value
        }
    }

    /** Hands the application context and its system services to the components built on it. */
    lateinit var contextComponent: ContextModule2
        private set

    lateinit var bootInfoComponent: BootInfoModule
        private set

    lateinit var infoComponent: InfoComponentImpl
        private set

    /** Monitor, server, log and SafeSDK configuration; its clock component updates the SafeSDK config. */
    lateinit var configurationComponent: ConfigComponent
        private set

    /** The app's event bus: one instance for every component that posts or observes. */
    override lateinit var eventBus: EventBus
        private set

    /** The agent's auto-update (its config from the MDM server; whether an update is being installed). */
    lateinit var autoUpdateRepository: AutoUpdateRepository
        private set

    /** The agent's auto-update: the hourly check (a monitor service handler), the update decision, the repository. */
    lateinit var autoUpdateComponent: Providers
        private set

    /** The monitor's lifecycle phase, kept in the "monitor_lifecycle" preferences. */
    lateinit var lifecyclePhaseComponent: ProfileModule
        private set

    lateinit var simComponent: PrefsModule
        private set

    lateinit var workScheduleComponent: WorkScheduleComponent
    private lateinit var workSchedule: WorkScheduleComponent
        private set

    /** Application management (package receivers, unknown-sources request). */
    lateinit var applicationsComponent: AppManagementComponent
        private set

    /** The server connection store (server addresses and certificates, in the server-connection database). */
    private var serverConnectionComponent: ServerConnectionSupplier? = null

    /**
     * Components the device admin receiver (AdminReceiver) reads: admin extras, provisioning start,
     * event bus, notifications, device control, and the inventory's network component on a pending
     * system update. Set here by the parts that build them.
     */
    lateinit var adminExtrasComponent: AdminExtrasComponent
    /** The KME config repository and the Knox Mobile Enrollment check (AdminComponentImpl over KmeModule). */
    lateinit var adminComponent: AdminComponent
        private set
    lateinit var initProvisionComponent: InitProvisionComponent
        private set

    /**
     * The pre-provision interactor (PreProvisionPresenter), built when provisioning first reads it
     * (tests may set a substitute).
     */
    var preProvisionInteractor: Interactor by appLazy { provisioningComponent.getInteractor() }

    /**
     * The provisioning graph (ProvisioningComponentImpl over ProvisioningModule and WorkProfileModule): the pre-provision
     * interactor, the provision phase, the paused monitor's provision, the set-up's admin policy and strategy checks,
     * and the provisioning's settings and battery steps.
     */
    val provisioningComponent: ProvisioningComponentImpl by appLazy {
        ProvisioningComponentImpl(
            ProvisioningModule(), WorkProfileModule(), adminExtrasComponent, adminApiModule, contextComponent,
            applicationsComponent, BatteryComponent { KnoxBatteryApiImpl(appConfig.context, infoComponent.getKnoxInfo()) },
            configurationComponent, deviceComponent, eventsProvider, grayScreenData, infoComponent, knoxLicenseModule,
            setUpPolicies, adminComponent, lifecyclePhaseComponent, settingsComponent, workProfileComponent,
        )
    }

    /**
     * The set-up's device checks (device admin, Knox licence, permissions, management strategy),
     * set by the provisioning part that builds them; the user's set-up reads them only when needed.
     */
    var adminPolicy: AdminPolicy by appLazy { provisioningComponent.getAdminPolicy() }
    /** The Knox licence (KnoxLicenseModule.createKnoxLicenseUseCase over the licence service and the encrypted key store). */
    var knoxLicensePolicy: KnoxLicensePolicy by appLazy {
        KnoxLicenseModule().createKnoxLicenseUseCase(
            infoComponent.getKnoxInfo(), infoComponent.getMonitorInfo(), knoxLicenseApi, knoxLicenseRepository
        )
    }
    /** The licence keys (KnoxLicenseModule.createKnoxLicenseRepository over the encrypted key store and the history). */
    private val knoxLicenseRepository: KnoxLicenseRepository by appLazy {
        val module = KnoxLicenseModule()
        val context = appConfig.context
        val bootInfoRepository = bootInfoComponent.getBootInfoRepository()
        module.createKnoxLicenseRepository(
            securityComponent.encryptedDataSourceFactory(),
            module.createHistoryDataSourceFactory(context, infoComponent.getDeviceInfo(), bootInfoRepository)
        )
    }
    /**
     * The licence results' observer (KnoxLicenseModule.createKnoxLicenseEventHandler), started by the monitor
     * service (built anew on each read; the service keeps its own): events through the queue, notices through the presenter, the Knox privilege inventory part.
     */
    val knoxLicenseEventHandler: KnoxLicenseEventHandler
        get() = KnoxLicenseModule().createKnoxLicenseEventHandler(
            LicenseEventRepositoryImpl(sendUniversalEventUseCase), presenterComponent.getNotificationPresenter(),
            knoxLicenseApi, knoxLicenseRepository, inventoryComponent.getKnoxPrivilegeInfoUpdater()
        )
    var permissionsPolicy: PermissionsPolicy by appLazy {
        PermissionHandlerImpl(
            PermissionGranter(appConfig.context),
            KnoxAppPermissionGranter(appConfig.context, infoComponent.getKnoxInfo()),
            infoComponent.getMonitorInfo(),
            infoComponent.getDeviceInfo(),
            GrayScreenModule().provideWipeDeviceHandler(appConfig.context, deviceComponent.getWipeDeviceUseCase(), grayScreenComponent.viewModelProvider.get()),
        )
    }

    /**
     * The provisioning's settings permissions (ProvisioningModule's 'Overlay', 'Modify System Settings' and
     * 'All files access' policies): checked, else asked on the gray screen, then checked again.
     */
    val overlayPermissionPolicy: OverlayPermissionPolicy
        get() = provisioningComponent.provisionStepFactory.get()
    val systemSettingsPermissionPolicy: SystemSettingsPermissionPolicy
        get() = provisioningComponent.monitorStepFactory.get()
    val filesAccessPermissionPolicy: FilesAccessPermissionPolicy
        get() = provisioningComponent.loggingStepFactory.get()
    /** The provisioning's battery optimisations step (ProvisioningModule.createBatteryPolicy): Knox's whitelist, else the system's request. */
    val batteryPolicy: LogWriter
        get() = provisioningComponent.policyStepFactory.get()
    private fun provisionGrayScreen() =
        GrayScreenModule().provideWipeDeviceHandler(appConfig.context, deviceComponent.getWipeDeviceUseCase(), grayScreenComponent.viewModelProvider.get())

    /** The strategy check (as ProvisioningModule.createEnsureStrategyReachableUseCase builds it), over the work profile and device checks. */
    var ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase by appLazy { provisioningComponent.getEnsureStrategyReachableUseCase() }

    /** The user's set-up screens (SetupFragment): the set-up interactor and their view models. */
    lateinit var setUpComponent: SetUpComponent
        private set

    private val setUpPolicies = object : SetUpComponent.Policies {
        override val adminPolicy get() = Injector.adminPolicy
        override val knoxLicensePolicy get() = Injector.knoxLicensePolicy
        override val permissionsPolicy get() = Injector.permissionsPolicy
        override val ensureStrategyReachableUseCase get() = Injector.ensureStrategyReachableUseCase
        override val preProvisionInteractor get() = Injector.preProvisionInteractor
    }

    /** The URL + PIN set-up screen's view model and its set-up interactor (SetUpServiceComponent over SetUpModule). */
    val setUpServiceComponent: ServiceComponent by appLazy {
        val context = appConfig.context
        SetUpServiceComponent(
            SetUpModule(), adminExtrasComponent, contextComponent, configurationComponent, deviceComponent,
            grayScreenData, infoComponent, setUpPolicies, setUpPolicies, enrollmentComponent,
            object : PolicyComponent {
                override fun getAdminPolicy(): AdminPolicy = Injector.adminPolicy
                override fun getErrorMapper(): ErrorMapper = provisioningComponent.getErrorMapper()
                override fun getAdjustManagementStrategyUseCase(): AdjustManagementStrategyUseCase =
                    provisioningComponent.getAdjustManagementStrategyUseCase()
                override fun getStrategyInteractor() = Interactor { user, force -> Injector.preProvisionInteractor.preProvision(user, force) }
                override fun getEnsureStrategyReachableUseCase(): EnsureStrategyReachableUseCase = Injector.ensureStrategyReachableUseCase
            },
            lifecyclePhaseComponent, monitorComponent,
        )
    }

    private fun buildSetUpComponent() =
        SetUpComponent(
            appConfig.context, infoComponent, configurationComponent, adminExtrasComponent, lifecyclePhaseComponent,
            bootInfoComponent, { grayScreenComponent.viewModelProvider.get() }, { deviceComponent.getWipeDeviceUseCase() },
            { rebootDeviceUseCase },
            setUpPolicies,
        ) { monitorComponent.routerProvider.get() }

    /**
     * The cross-profile signal (WorkProfileIntentSupervisorImpl), set by the work-profile part; the
     * wipe reads it only when it runs.
     */
    lateinit var workProfileIntentSupervisor: WorkProfileIntentSupervisor
    /** The work-profile supervisors (ContextComponent over ContextServiceFactory), memoized. */
    lateinit var workProfileComponent: ContextProviders

    /**
     * The assignables sync scheduler (AssignableSupervisorImpl, built at start); the scheduled sync
     * task (SynchronizeAssignablesTask) reads it only when its alarm fires.
     */
    lateinit var assignableScheduler: AssignableScheduler
    /** The app's one event bus (EventBusComponent, scoped), which AppComponentHolder.eventBus hands out. */
    val eventBusComponent: EventBusModule = EventBusComponent(EventBusProvidesModule())

    /** The boot receiver (BootReceiver) posts the boot events on the app's event bus. */
    val bootComponent: EventBusModule get() = eventBusComponent
    lateinit var presenterComponent: NotificationPresenterComponent

    /** The Wi-Fi state supervisors (WifiNetworkModule's providers): the platform's, or Knox's where it switches Wi-Fi. */
    private val wifiNetworkModule = WifiNetworkModule()

    val wifiStateSupervisorFactory: WifiStateSupervisorFactory by appLazy {
        val m = wifiNetworkModule
        val defaultSupervisor = m.provideDefaultWifiStateSupervisor(
            contextComponent.getContext(), infoComponent.getDeviceInfo(), m.provideSignalLevelMapper(), m.provideWifiStandardMapper()
        )
        m.provideWifiStateSupervisorFactory(
            infoComponent.getDeviceInfo(), defaultSupervisor, m.provideKnoxWifiStateSupervisor(defaultSupervisor, infoComponent.getKnoxInfo()),
            frameworkApiComponent.supply()
        )
    }

    /** The connected Wi-Fi network (WifiNetworkModule.provideWifiStateUseCase). */
    val getWifiConnectedNetworkInfoUseCase: GetWifiConnectedNetworkInfoUseCase by appLazy {
        wifiNetworkModule.provideWifiStateUseCase(wifiStateSupervisorFactory)
    }

    /** The Wi-Fi scan (WifiNetworkModule.provideWifiScanInfoUseCase), location turned on around it. */
    val scanWifiNetworksUseCase: ScanWifiNetworksUseCase by appLazy {
        val m = wifiNetworkModule
        val mapper = m.provideWifiStateInfoMapper(
            infoComponent.getDeviceInfo(), wifiStateSupervisorFactory, m.provideSignalLevelMapper(), m.provideWifiStandardMapper()
        )
        m.provideWifiScanInfoUseCase(
            m.provideWifiScanSupervisor(contextComponent.getContext(), mapper, locationComponent.getLocationStatePolicy()),
            m.provideWifiNetworksScanInfoRepository()
        )
    }

    /**
     * The kiosk Wi-Fi screen's saved networks (WifiNetworkModule.provideWifiConfigurationSupervisorFactory): the owner/system API saves
     * them as platform configurations, else (Android 10+) as the app's suggestions; on Knox (no owner) the Knox supervisor, over its
     * admin profile mapper (WifiAdminProfileMapper) and the Knox WifiPolicy.
     */
    val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory by appLazy {
        val context = contextComponent.getContext()
        val m = wifiNetworkModule
        val enterpriseConfigMapper = m.provideCertificateToEnterpriseConfigMapper(DefaultCertificateParser(Base64UtilsImpl()))
        m.provideWifiConfigurationSupervisorFactory(
            frameworkApiComponent.supply(),
            infoComponent.getDeviceInfo(),
            m.provideAndroidWifiConfigurationSupervisor(
                context, m.provideWifiEnterpriseConfigurationMapper(enterpriseConfigMapper), m.provideWifiSecurityTypeMapper(),
                locationComponent.getLocationStatePolicy()
            ),
            m.provideAndroidWifiNetworkSuggestionSupervisor(context, m.provideWifiSuggestionMapper(enterpriseConfigMapper), infoComponent.getDeviceInfo()),
            m.provideDefaultWifiConfigurationSupervisor(),
            m.provideKnoxWifiConfigurationSupervisor(
                context, m.provideWifiNetworkCertificateAliasProvider(
                    m.provideGetWifiNetworkCaCertificateAliasUseCase(), m.provideGetWifiNetworkClientCertificateAliasUseCase()
                ),
                m.provideWifiSecurityTypeMapper(), locationComponent.getLocationStatePolicy()
            )
        )
    }

    val getSavedWifiNetworksUseCase: GetSavedWifiNetworksUseCase by appLazy { wifiNetworkModule.provideWifiConfigurationUseCase(wifiConfigurationSupervisorFactory) }

    val connectWifiNetworkByIdUseCase: IntListener by appLazy { wifiNetworkModule.provideWifiConfigurationPolicy(wifiConfigurationSupervisorFactory) }

    /**
     * Adds a Wi-Fi network (WifiNetworkModule.provideWifiNetworkCertificatesInstaller): its certificates installed, the
     * network configured, the admin's (trusted) networks kept in the "personal_wifi_prefs"/"corp_wifi_prefs" stores.
     */
    val addWifiNetworkUseCase: AddWifiNetworkUseCase by appLazy {
        val context = contextComponent.getContext()
        val deviceInfo = infoComponent.getDeviceInfo()
        val bootInfo = bootInfoComponent.getBootInfoRepository()
        val m = wifiNetworkModule
        m.provideWifiNetworkCertificatesInstaller(
            m.provideInstallWifiNetworkCertificatesUseCase(
                installCaCertificateUseCase,
                securityComponent.provideEncryptedPrefs(),
                m.provideGetWifiNetworkCaCertificateAliasUseCase(), m.provideGetWifiNetworkClientCertificateAliasUseCase(),
            ),
            wifiConfigurationSupervisorFactory,
            wifiNetworksRepository,
        )
    }

    /** The admin's (trusted) Wi-Fi networks (WifiNetworkModule.provideWifiNetworksRepository). */
    val wifiNetworksRepository: WifiNetworksRepository by appLazy {
        val context = contextComponent.getContext()
        val deviceInfo = infoComponent.getDeviceInfo()
        val bootInfo = bootInfoComponent.getBootInfoRepository()
        wifiNetworkModule.provideWifiNetworksRepository(
            wifiNetworkModule.createCorporateWifiDataSourceFactory(context, deviceInfo, bootInfo),
            wifiNetworkModule.createPersonalWifiDataSourceFactory(context, deviceInfo, bootInfo),
        )
    }

    /**
     * Removes an admin's Wi-Fi network (WifiNetworkModule.provideWifiRestrictionsEnforcer), refused for the last one
     * while untrusted networks and mobile data are forbidden; its certificates uninstalled.
     */
    val removeWifiNetworkUseCase: RemoveWifiNetworkUseCase by appLazy {
        val m = wifiNetworkModule
        m.provideWifiRestrictionsEnforcer(
            wifiNetworksRepository,
            wifiRestrictionsRepository,
            mobileDataRestrictionsRepository,
            wifiConfigurationSupervisorFactory,
            m.provideWifiCertificatesUninstaller(
                uninstallCaCertificateUseCase,
                securityComponent.provideSecureStorage(),
                m.provideGetWifiNetworkCaCertificateAliasUseCase(), m.provideGetWifiNetworkClientCertificateAliasUseCase(),
            ),
        )
    }

    /** The Wi-Fi profiles (ApplicatorModule.createWifiProfileApplicator, as SwitchProvider's default case calls it): the admin's networks added as trusted. */
    private fun wifiProfileApplicator(): WifiProfileApplicator {
        return ApplicatorModule().createWifiProfileApplicator(
            advancedDeviceInfo, addWifiNetworkUseCase, removeWifiNetworkUseCase,
            assignablesComponent.getSourceHolderRepositoryFactory(), assignablesComponent.getAssignableQueue(), certificateParser,
            appsGraph.getCertificateAssigner(), appsGraph.getCertificateResolver(),
            appsGraph.getSecurityProvider(), infoComponent.getDeviceInfo()
        )
    }

    /** The client certificate profiles (AssignableComponent's ClientCertificateApplicatorFactory over ApplicatorModule.createClientCertificateApplicator): a PKCS#12 or SCEP-issued certificate installed for apps. */
    val clientCertificateApplicator: ClientCertificateApplicator by appLazy { assignableComponent.clientCertificateApplicatorProvider.get() }

    /** The Ayya device's microphone and camera switch (StorageModuleImpl over DeviceModule: SwitchStateWriter on the "switch_utils" service). */
    val hardwareComponent: HardwareComponent by appLazy { StorageModuleImpl(DeviceModule(), contextComponent) }

    /** The scheduled tasks (ScheduledTaskComponent over PlatformProvidersModule: the alarm scheduler and its canceller). */
    val scheduledTaskComponent: BootModule by appLazy { ScheduledTaskComponent(PlatformProvidersModule(), contextComponent) }

    /**
     * The monitor service's location handler (ServiceProviderModule.provideLocationMonitor): the stored
     * location configuration in work time starts updates through LocationMonitorUseCaseImpl
     * (ProvidersModule.provideLocationMonitor), each location sent as an event.
     */
    val monitorLocationHandler: MonitorLocationHandler by appLazy {
        val schedule = workScheduleComponent
        val monitorSettings = configurationComponent.getMonitorSettingsRepository()
        val collector = LocationStateCollector(
            locationComponent.getLocationStatePolicy(), locationComponent.getLocationInfoRepository(), eventsProvider.getDeviceInfoListener()
        )
        val monitor = ProvidersModule().provideLocationMonitor(
            infoComponent.getMonitorInfo(), locationComponent.getCheckLocationProviderAvailableUseCase(),
            locationComponent.getLocationSettingsController(), locationComponent.getLocationStatePolicy(),
            locationComponent.getStateBuilder(), schedule.checkIsWorkTimeUseCase,
            LocationEventRepositoryImpl(sendUniversalEventUseCase), monitorSettings, collector
        )
        ServiceProviderModule().provideLocationMonitor(
            infoComponent.getMonitorInfo(), eventBus, locationComponent.getStateRepository(), schedule.observeIsWorkTimeUseCase,
            schedule.checkIsWorkTimeUseCase, monitor, locationComponent.getLocationInfoRepository(),
            locationComponent.getLocationStatePolicy(), collector, schedule.checkIsWorkTimeScheduleSetUseCase, monitorSettings
        )
    }

    /** The framework API resolver's component: each `supply()` builds the resolver from the monitor, Knox and Zebra info. */
    val frameworkApiComponent: MonitorComponentFactory by appLazy { MonitorComponentFactory(DeviceInfoFactory(), infoComponent) }

    /** The location component: GPS state, location updates and the location settings check. */
    val locationComponent: NotificationComponent by appLazy {
        NotificationComponent(
            LocationProviderModule(),
            frameworkApiComponent,
            contextComponent,
            bootInfoComponent,
            eventBusComponent,
            infoComponent,
            { presenterComponent.getNotificationPresenter() },
            MessagingModule(),
            { Base64UtilsImpl() },
            eventsProvider
        )
    }

    /**
     * The events component (AppComponentImpl) as the components built on it read it, with the sender slot
     * (read on each call), the device info listener that sends over it (UniversalEventModule.createDeviceInfoListener)
     * and the app events sender over it (AppManagementComponent's).
     */
    val eventsProvider: PnModule
        get() = object : PnModule by eventsComponent.events {
            override fun sendUniversalEventUseCase(): SendUniversalEventUseCase = sendUniversalEventUseCase
            override fun createEventSender(): AppRegistrationListener = applicationsComponent.getAppEventRepository()
            override fun getDeviceInfoListener(): DeviceInfoListener = DeviceInfoEventSender(sendUniversalEventUseCase)
        }
    /**
     * The use case that queues universal events for the server: the events component's, set when
     * the graph is built.
     */
    lateinit var sendUniversalEventUseCase: SendUniversalEventUseCase

    /** The kiosk grid's report of an app that failed to start (EventRepositoryModule.createKioskEventRepository). */
    val kioskEventRepository: KioskEventRepository by appLazy { KioskEventRepositoryImpl(sendUniversalEventUseCase) }

    /** The provisioning-mode screen's component (SelectProvisioningModeActivity). */
    val provisionModeComponent: ProvisionModeComponent
        get() = ProvisionModeComponent(adminExtrasComponent, infoComponent, configurationComponent)

    /**
     * The MDM requests as the events component's sink to the MDM server reads them (the MDM component's
     * MdmRequestRepositoryImpl, built after the events component; read on each request).
     */
    private val mdmRequests = object : MdmRequestRepository {
        override suspend fun <API : Any, T> executeRequest(
            timeoutMillis: Long, useCache: Boolean, apiClass: kotlin.reflect.KClass<API>, request: (api: API, maxTries: Int) -> retrofit2.Call<T>
        ): retrofit2.Response<T> = mdmComponent.getMdmRequestRepository().executeRequest(timeoutMillis, useCache, apiClass, request)
    }

    /** The universal event queue (UniversalEventModule's bindings); started and shut down by the monitor service. */
    lateinit var eventsComponent: EventsComponent
        private set

    /** The universal event queue and the event repositories over it (AppComponentImpl over UniversalEventModule and EventRepositoryModule). */
    class EventsComponent(val events: AppComponentImpl) : EventDeviceComponentApi {
        /** One queue for the sender, the starter and the shutdown (the component's, scoped). */
        val universalEventQueue: EventDispatcher get() = events.getUniversalEventQueue()

        override fun getSendUniversalEventUseCase(): SendUniversalEventUseCase = events.sendUniversalEventUseCase()

        private val assignableEvents: AssignableEventRepository by lazy { events.createProfileSource() }

        override fun getAssignableEventRepository(): AssignableEventRepository = assignableEvents

        companion object {
            /** The events store (EventsDb) on the storage the factory picks. */
            internal val EVENTS_DB = DirectBootLazyFactoryImpl.Creator<ExtendedUniversalEventPersistentDataSource> {
                Room.databaseBuilder(it, EventsDb::class.java, EventsDb.DATABASE_NAME)
                    .addMigrations(EventsDb.addChannelMigration).build().getExtendedUniversalEventPersistentDataSource()
            }
        }
    }

    /**
     * The assignables part: the holder storage and the queue that applies the holders (its worker
     * runs while the monitor service does, AssignableQueueServiceListener).
     */
    lateinit var assignablesComponent: AssignableHoldersComponent

    /** The app component as the password reset reads it (AppComponentHolder.getComponent()): the holders and their queue. */
    override fun provideSourceHolderFactory() = assignablesComponent.getSourceHolderRepositoryFactory()

    override fun provideNetworkClient() = assignablesComponent.getAssignableQueue()

    /** The applicators and preconditions each AssignableTask injects (AppComponentHolder.getTelephonyComponent()). */
    lateinit var assignableComponent: AssignableComponent

    /** The assignables/apps graph (AppsGraphComponent): the holder and entity stores, the queue, the certificate use cases. */
    val appsGraph: AppsGraphComponent by appLazy {
        AppsGraphComponent(
            ProvidersModule(), AssignablesModule(), contextComponent, SessionModule { CertificateStore }, configurationComponent,
            bootInfoComponent, eventsProvider, infoComponent, MdmComponent { mdmRequests }, Base64Module { Base64UtilsImpl() }, applicationsComponent
        )
    }

    class AssignableHoldersComponent(graph: AppsGraphComponent) : AppServices {
        val holderDbFactory = graph.getAssignableHolderFactory()
        private val sourceHolderRepositoryFactory = graph.getSourceHolderRepositoryFactory()
        private val processedHolderRepositoryFactory = graph.getProcessedHolderRepositoryFactory()
        private val assignableQueue: AssignableQueue = graph.getAssignableQueue()
        private val connectionService = graph.getConnectionService()
        private val assignableCounter = graph.getAssignableCounter()

        override fun getSourceHolderRepositoryFactory(): SourceHolderRepositoryFactory = sourceHolderRepositoryFactory

        override fun getProcessedHolderRepositoryFactory(): ProcessedHolderRepositoryFactory = processedHolderRepositoryFactory

        override fun getAssignableQueue(): AssignableQueue = assignableQueue

        override fun getAssignableScheduler(): AssignableScheduler = Injector.assignableScheduler

        override fun getConnectionService(): SettingsHolder = connectionService

        override fun getAssignableCounter(): AssignableCounter = assignableCounter

        fun getAssignableRepositoryFactory(): AssignableRepositoryFactory = Injector.assignableEntityRepositoryFactory
    }

    /** The APN use cases (owner API, else Knox) over the APN store, as the APN applicator takes them. */
    class ApnComponent(context: Context, info: DeviceInfoModule2, bootInfoRepository: BootInfoRepository) : ApnModule {
        private val repository = ApnRepositoryImpl(
            DirectBootLazyFactoryImpl.create(context, info.getDeviceInfo(), bootInfoRepository, "apn") { ApnDataSourceImpl(it) }
        )
        private val addOrUpdate = ApnAddOrUpdateUseCase(
            repository, OwnerApnApiImpl(context), ApnSettingsSupervisor(context), info.getMonitorInfo(), info.getKnoxInfo()
        )
        private val remove = RemoveApnUseCaseImpl(
            repository, OwnerApnApiImpl(context), ApnSettingsSupervisor(context), info.getMonitorInfo(), info.getKnoxInfo()
        )

        override fun getAddOrUpdateApnUseCase(): AddOrUpdateApnUseCase = addOrUpdate

        override fun getRemoveApnUseCase(): RemoveApnUseCase = remove
    }

    /**
     * The component handing out SCEP certificate retrieval for the profiles' SCEP credentials
     * (AppComponentHolder.getLocationComponent()), set by the certificates part once the SCEP graph is built.
     */
    lateinit var scepRequesterProvider: ScepRequesterProvider

    /** The mTLS certificate's SCEP config and its renewal over SCEP, set by the certificates part (read only to renew). */
    lateinit var mtlsScepConfigRepository: MtlsScepConfigRepository
    /** The mTLS certificate, its SCEP update and renewal (ConfigComponentImpl over MtlsServiceFactory). */
    lateinit var mtlsComponent: MtlsCertificateComponent
        private set

    /** The SCEP certificate retrieval as ScepModule wires it (one request store, one jSCEP client mapper). */
    private fun buildScepRetrieval(): RetrieveCertificateOverScepUseCase {
        val m = ScepModule()
        val names = SubjectNameToX500PrincipalMapperImpl()
        val repository = m.scepRequestParametersRepository(m.scepRequestParametersDataSource(m.scepDb(appConfig.context)))
        val client = m.jscepClientMapper(m.certificateVerifier(), m.jscepTlsTransportFactoryProvider())
        val responses = m.enrollmentResponseMapper(certificateParser)
        val continueEnrolment = m.continueScepEnrollmentUseCase(
            m.pollScepServerUseCase(m.pollScepCommand(client, names, m.scepParametersToJscepTransactionMapper(), responses))
        )
        val generate = m.generateScepRequestParametersUseCase(
            securityComponent.provideAssignableSource(), securityComponent.provideX500Mapper(),
            m.getScepStrongestSignatureAlgorithmUseCase(m.getScepStrongestCaCapabilitiesCommand(client))
        )
        return m.scepEnrollmentFacade(
            m.fixScepConfigSubjectUseCase(
                m.checkScepSubjectNameValidUseCase(), m.generateScepSubjectNameUseCase(configurationComponent.getMonitorConfigRepository())
            ),
            m.createScepRequestIdentifierUseCase(), m.getScepRequestParametersByIdentifierUseCase(repository),
            trustedCaCertificatesUseCase, continueEnrolment,
            m.enrollNewScepRequestUseCase(
                generate, m.performScepEnrollmentUseCase(m.enrollScepCommand(client, m.certificationRequestMapper(names), responses)),
                m.saveOrReplaceScepRequestParametersUseCase(repository), continueEnrolment
            ),
            m.deleteScepRequestUseCase(repository), m.scepExceptionMapper()
        )
    }

    /** The assignables' entity store the synchronisation keeps (the upgrade's user-managed rules reset deletes from it). */
    lateinit var assignableEntityRepositoryFactory: AssignableRepositoryFactory
        private set

    /** The synchronisation (AssignableSupervisorImpl, as ProvidersModule.provideAssignableManager builds it through ServiceFactory). */
    private fun buildAssignableSupervisor(): AssignableScheduler {
        val module = AssignablesModule()
        val requests = mdmComponent.getMdmRequestRepository()
        val settings = configurationComponent.getMonitorSettingsRepository()
        return ServiceFactory(
            ProvidersModule(), { infoComponent.getMonitorInfo() },
            { appsGraph.getDeviceOrderService().also { assignableEntityRepositoryFactory = it } },
            { module.createSubstitutionsRepositoryFactory(module.createRemoteSubstitutionsDataSource(requests), appsGraph.getAssignableEntityFactory()) },
            { eventsComponent.getAssignableEventRepository() },
            { assignablesComponent.getSourceHolderRepositoryFactory() },
            { assignablesComponent.getProcessedHolderRepositoryFactory() },
            { appsGraph.getAssignableCounter() },
            { assignablesComponent.getAssignableQueue() },
            { scheduledTaskComponent.getCreateScheduledTaskUseCase() },
            { scheduledTaskComponent.getCancelScheduledTaskUseCase() },
            { simComponent.getSimCardStore() },
            { TimestampRecorder(monitorInfoComponent.provisioningStateProvider.get()) },
            { PlatformModule().provideStateStore(lifecyclePhaseComponent.getPhaseRepository()) },
            { bootInfoComponent.getBootInfoRepository() },
            { settings },
            { CertificateStore },
            { appsGraph.getReferenceFactory() },
            { mtlsComponent.createTrustStore() }
        ).get()
    }

    /** The telephony component: SIM cards, roaming, SMS sending, phone number detection. */
    lateinit var telephonyComponent: DaggerTelephonyComponent
        private set

    /** The telephony component as the components built on it read it (the commands component's telephony slot). */
    val telephonyProvider: ComponentProvider = object : ComponentProvider {
        override fun getPrefsRecord(): PrefsRecord = telephonyComponent.prefsRecord()
        override fun getSimCardInfoUseCase(): GetSimCardInfoUseCase = telephonyComponent.getSimCardInfoUseCase()
        override fun getRoamingProvider(): RoamingProvider = telephonyComponent.roamingProvider()
        override fun getOriginalSimUseCase(): MaybeMakeOriginalSimCorporateUseCase =
            telephonyComponent.maybeMakeOriginalSimCorporateUseCase()
        override fun getPhoneNumberDetectionLifecycle(): PhoneNumberDetectionLifecycle =
            telephonyComponent.phoneNumberDetectionLifecycle()
        override fun getSendNumberDetectionSmsUseCase(): SendNumberDetectionSmsUseCase =
            telephonyComponent.sendNumberDetectionSmsUseCase()
        override fun getSetTelephonyConfigUseCase(): SetTelephonyConfigUseCase = telephonyComponent.setTelephonyConfigUseCase()
        override fun getRoamingToSpStringMapper(): RoamingMapper = RoamingToSpStringMapper()
    }
    /** The kiosk's web shortcuts (ShortcutApplicator stores the server's), in the "kiosk_shortcuts" preferences. */
    lateinit var shortcutRepository: ShortcutRepository
        private set

    /** The screen-lock and kiosk component: the configs in force and the kiosk screens. */
    lateinit var screenLockComponent: DeviceComponentImpl
        private set

    /** The kiosk screens' navigation: one router and one navigator holder for the process. */
    class KioskNavigationComponent : KioskNavigationModule {
        private val navigatorHolder = ScreenNavigatorHolder()
        private val router: ScreenLockRouter = ScreenLockRouterImpl(navigatorHolder)

        override fun getHandlerExecutor(): ScreenLockRouter = router

        override fun getHandlerScheduler(): ScreenNavigatorHolder = navigatorHolder
    }

    lateinit var deviceComponent: ServiceModule

    /**
     * The socket server connection and its command executor, to the address the configuration
     * component's server setting holds (built at start, see [buildSocketServerComponent]).
     */
    lateinit var socketServerComponent: SocketServerComponent

    /**
     * The certificate store (CertificateRepositoryImpl on the certificate database, as
     * CertificateRepositoryModule builds it; set at start). Its Room type converter takes the keystore
     * encryptor. The mTLS provider reads it only when the monitor config names a certificate.
     */
    lateinit var certificateRepository: CertificateRepository

    /**
     * Injects Room's type converters, which Room builds without arguments: the certificate store's
     * (CertificateTypeConverter) takes the keystore encryptor (SecurityModule.provideEncryptor's).
     */
    class TypeConverterComponent(private val encryptor: Encryptor) {
        fun inject(converter: CertificateTypeConverter) {
            converter.encryptor = encryptor
        }

        fun inject(converter: AssignableTypeConverters) {
            securityComponent.injectEncryptor(converter)
        }

        fun inject(converter: ScepRequestParametersTypeConverter) {
            converter.encryptor = encryptor
            converter.scepRequestParametersToWrapperMapper =
                ScepRequestParametersToWrapperMapperImpl(securityComponent.keyPairMapper(), securityComponent.certificateMapper())
        }
    }

    val typeConverterComponent: TypeConverterComponent by appLazy { TypeConverterComponent(securityComponent.encryptor()) }

    /** The certificate store as the graph hands it out: each call reads [certificateRepository] then. */
    private object CertificateStore : CertificateRepository {
        override fun saveCertificate(certificate: Certificate) = certificateRepository.saveCertificate(certificate)
        override fun getCertificate(certificateFingerprint: String) = certificateRepository.getCertificate(certificateFingerprint)
        override fun findInactiveFingerprints(activeCertificates: List<String>) =
            certificateRepository.findInactiveFingerprints(activeCertificates)
        override fun delete(fingerprint: String) = certificateRepository.delete(fingerprint)
        override fun delete(fingerprints: List<String>) = certificateRepository.delete(fingerprints)
        override fun deleteAll() = certificateRepository.deleteAll()
    }

    /**
     * The connection as CommandExecutorFactoryModule builds it: the server address from the
     * configuration component's server setting (else its fallback), the kiosk screen-lock check,
     * the device's trusted CAs and the mTLS certificate the monitor config names.
     */
    private fun buildSocketServerComponent(module: CommandExecutorFactoryModule): SocketServerComponent {
        val monitorConfig = configurationComponent.getMonitorConfigRepository()
        val connectionFactory = module.provideSocketServerConnectionFactory(
            appConfig.context, infoComponent.getDeviceInfo(), bootInfoComponent.getBootInfoRepository(),
            configurationComponent.getDeviceComponent(), configurationComponent.getMediaComponent(), monitorConfig,
            module.provideSocketFactory(certificateParser),
            screenLockComponent.getScreenLockChecker(),
            trustedCaCertificatesUseCase,
            mtlsCertificateProvider,
        )
        return SocketServerComponentImpl(module, contextComponent, infoComponent.getDeviceInfo(), bootInfoComponent, connectionFactory)
    }

    /** The password component (SettingsComponentImpl over PasswordSecurityModule: reset use case, checks, token policy); built at start. */
    lateinit var passwordComponent: ScheduleModule

    /** The same component as built (its token policy, token store and change supervisor), whatever a test sets as [passwordComponent]. */
    lateinit var settingsComponent: SettingsComponentImpl

    /**
     * The password slot as the commands component reads it: a password command reads the part's
     * component when it is injected, so the other commands (the connect ack among them) run while
     * that part is not set.
     */
    val passwordProvider: ScheduleModule = object : ScheduleModule {
        override fun getResetPasswordUseCase(): ResetPasswordUseCase = passwordComponent.getResetPasswordUseCase()
        override fun provideCredentialsHolder() = passwordComponent.provideCredentialsHolder()
        override fun provideInfoHolder() = passwordComponent.provideInfoHolder()
    }
    lateinit var networkComponent: NetworkAccessModule

    /**
     * The lifecycle's disable part (the wipe behind the gray screen, WipeDeviceInteractorImpl); set at start
     * (buildWipeDeviceComponent, built on the first wipe).
     */
    lateinit var lifecycleDisableComponent: LifecycleDisableComponent

    /**
     * The upgrade phase's interactor (UpgradeLifecycleTask), built when the upgrade use case first asks for its
     * job (tests may set a substitute).
     */
    var upgradeInteractor: JobHolder by appLazy { upgradeGraph.getJobHolder() }

    /**
     * The upgrade graph (UpgradeGraphComponent over RepositoryModule): the upgrade phase with its migrations, its start and
     * the holders migration.
     */
    val upgradeGraph: UpgradeGraphComponent by appLazy {
        UpgradeGraphComponent(
            RepositoryModule(), contextComponent, applicationsComponent, assignablesComponent, configurationComponent,
            deviceComponent, bootInfoComponent, grayScreenData, infoComponent, containerComponent,
            knoxLicenseModule,
            locationComponent, lifecyclePhaseComponent, settingsComponent,
            object : CacheModule {
                override fun getCache() = object : ChangePolicyStateUseCase {
                    override fun execute(
                        name: PolicyName, value: Boolean, operation: PolicyOperation, apiResolutionStrategy: FrameworkApiResolutionStrategy,
                        mode: PolicyActivationMode, ignorePreviousStateWarnings: Boolean
                    ) = changePolicyStateUseCase.execute(name, value, operation, apiResolutionStrategy, mode, ignorePreviousStateWarnings)
                }
            },
            screenLockProvider, securityComponent, workSchedule
        )
    }

    /** The upgrade start the upgrade receiver runs (UpgradeReceiver, MY_PACKAGE_REPLACED); built on each read, over the current graph. */
    val upgradeComponent: UpgradeComponent get() = UpgradeComponent(upgradeGraph)

    class UpgradeComponent(graph: UpgradeGraphComponent) {
        val upgradeUseCase: UpgradeUseCase = graph.getUpgradeUseCase()

        /** The upgrade phase's holders migration (RepositoryModule.provideMigrateHoldersTask and its versioned repositories). */
        val holderMigration: HolderMigration by lazy { graph.scheduleComponent.get() }
    }

    /** The device reboot (owner API, else Knox, else system) the dialog screen's reboot action runs. */
    val rebootDeviceUseCase: RebootDeviceUseCase by appLazy {
        MonitorFactory().createSystemInfoCollector(appConfig.context)
    }

    /**
     * The HTTP API factory (NetworkModule: Retrofit, over the TLS client factory when a server
     * carries certificates) the log server upload and the MDM requests go through.
     */
    lateinit var httpApiFactory: HttpApiFactory

    /**
     * The trusted CA certificates (the device's CA store), the mTLS client certificate (the one the
     * monitor config names, in [certificateRepository]) and their parser, which the socket server
     * connection and the MDM HTTP client read; set at start.
     */
    lateinit var trustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase
    lateinit var mtlsCertificateProvider: MtlsCertificateProvider
    lateinit var certificateParser: CertificateParser

    /**
     * The security component (CertificateSecurityComponentImpl over CertificateModule and SecurityModule; built at start): the certificate parser, the
     * client and CA installers (each resolved per strategy among the owner's, Knox's and the default installer), the keystore
     * encryptor, the encrypted data store, the SCEP key and certificate generators.
     */
    lateinit var securityComponent: CertificateSecurityComponent
        private set
    val installCaCertificateUseCase: InstallCaCertificateUseCase by appLazy { securityComponent.provideCertificateRepository() }
    val uninstallCaCertificateUseCase: UninstallCaCertificateUseCase by appLazy { securityComponent.provideKeyManager() }

    /** The device's details (storage, identifiers): the info component's AdvancedDeviceInfoImpl. */
    lateinit var advancedDeviceInfo: AdvancedDeviceInfo

    /** The MDM server's HTTP side (MdmModule's bindings, as DaggerMdmComponent builds them). */
    /**
     * One API factory for the MDM server (its certificates, trusted CAs, mTLS key), and the request
     * repository over the stored MDM server config, its fallback connection and the kit id (DaggerMdmComponent).
     */
    lateinit var mdmComponent: MdmComponent
        private set

    /**
     * CommandGetFile's downloads (DownloadsModule): files fetched from the MDM server (FileDownloader over the request
     * repository), saved into the device's Downloads through MediaStore and checked by their MD5.
     */
    val fileComponent: FileComponent = object : FileComponent {
        override fun getDownloadFileUseCase(): DownloadFileUseCase = DownloadsModule().let {
            it.createFileManager(
                it.createFileRepository(MediaStoreDataSourceImpl(appConfig.context), it.createRemoteFileDataSource(mdmComponent.getMdmRequestRepository())),
                advancedDeviceInfo,
            )
        }
    }

    /** Log export (to Downloads, and to the log server) for the dialog and monitor screens. */
    val loggerComponent: LogComponent by appLazy {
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

        /** A new file logger, for a caller that opens and closes its own. */
        fun createLogger(): Logger = module.provideLogger(context)

        override fun getExportLogFilesController(): ExportLogFilesController =
            module.provideExportLogFilesController(exportLogFilesRepository)

        override fun getExportLogsDelivery(): ExportLogsDelivery = module.provideExportLogsDelivery(
            exportLogFilesRepository, context.filesDir,
            module.provideExportLogsViaHttpRepository(httpApiFactory(), configuration.getLogHttpExportServerConfigUseCase()),
        )
    }

    /** The storage encryption check (DaggerAppComponent: one EncryptionManager, scoped); injects its notification's receiver. */
    val encryptionComponent: EncryptionComponent by appLazy { DaggerAppComponent(KnoxInfoFactory(), contextComponent, infoComponent) }

    interface EncryptionComponent {
        fun getEncryptionStateHandler(): EncryptionManager

        fun injectEncryptionReceiver(receiver: EncryptionReceiver)
    }

    /**
     * The gray screen's part of the graph (GrayScreenComponent): one command channel, shared by the
     * screen's view model and the phase that sends the commands; the notifier of the user agreement.
     */
    val grayScreenComponent: GrayScreenComponent by appLazy {
        GrayScreenComponent(GrayScreenModule(), contextComponent, infoComponent, termsComponent)
    }

    /** The user agreement screen's part of the graph (UserAgreementComponentImpl on its module DirectBootModule). */
    lateinit var termsComponent: UserAgreementComponentImpl
        private set

    /** The enrolment's config (admin extras, else the config file), as EnrollmentModule builds it for the enrolment phase. */
    val enrollmentConfigRepository: EnrollmentConfigRepository
        get() = EnrollmentModule().createEnrollmentConfigRepository(
            FileLogger(appConfig.context, null, true), adminExtrasComponent.getAdminExtrasRepository()
        )

    /** The enrolment's user agreement step: fetched from the MDM server and kept in the agreement store. */
    val fetchUserAgreementTask: FetchUserAgreementTask
        get() = EnrollmentModule().let {
            it.createFetchUserAgreementTask(it.createUserAgreementRepository(FileLogger(appConfig.context, null, true)), termsComponent.getPresenter())
        }

    /**
     * The Knox container part of the graph, with the bindings of ContainerModule: one supervisor and
     * one repository, the status listeners (the container state reporter).
     */
    private lateinit var containerComponent: KnoxContainerComponent

    class KnoxContainerComponentImpl(context: Context, private val infoModule: DeviceInfoModule2, private val eventBus: EventBus) : KnoxContainerComponent {
        private val knoxInfo = infoModule.getKnoxInfo()
        private val containerRepository: ContainerRepository = ContainerRepositoryImpl()
        private val containerSupervisor: ConnectionListener =
            ContainerSupervisor(context, knoxInfo, infoModule.getMonitorInfo(), containerRepository)
        private val containerStatusListeners by lazy { hashSetOf<ContainerStateReporterContract>(ContainerStateReporter()) }

        fun getContainerSupervisor(): ConnectionListener = containerSupervisor

        override fun inject(receiver: ContainerStatusReceiver) {
            receiver.knoxInfo = knoxInfo
            receiver.containerStatusListeners = containerStatusListeners
            receiver.containerRepository = containerRepository
            receiver.containerSupervisor = containerSupervisor
        }

        override fun inject(reporter: ContainerStateReporter) {
            reporter.checkContainerExistsUseCase = ContainerSupervisorWrapper(containerSupervisor)
            reporter.eventBus = eventBus
        }

        /** One creation or removal at a time: the use cases share one lock. */
        private val containerMutex = Mutex()

        override fun getAutoLockUseCase(): AutoLockUseCase = ContainerAutoLock( // ContainerModule.provideContainerPolicyHandler
            containerSupervisor, settingsComponent.createTokenStore(), infoModule.getMonitorInfo(),
            ContainerEventRepositoryImpl(sendUniversalEventUseCase)
        )

        private val destroyUseCase: DestroyContainerUseCase by lazy {
            DestroyContainerUseCaseImpl(
                containerSupervisor, ContainerEventRepositoryImpl(sendUniversalEventUseCase), infoModule.getMonitorInfo(),
                containerMutex, presenterComponent.getNotificationPresenter()
            )
        }

        private val createUseCase: CreateContainerUseCase by lazy {
            CreateContainerUseCaseImpl(
                containerSupervisor, presenterComponent.getNotificationPresenter(),
                settingsComponent.createTokenStore(), ContainerEventRepositoryImpl(sendUniversalEventUseCase),
                containerMutex
            )
        }

        override fun getCreateContainerUseCase(): CreateContainerUseCase = createUseCase

        override fun getDestroyContainerUseCase(): DestroyContainerUseCase = destroyUseCase

        private val containerCheck: CheckContainerTask by lazy {
            DependencyModule().createContainerCreationStatusTask(CheckContainerCreationStatusUseCaseImpl(
                knoxInfo, infoModule.getMonitorInfo(), containerStatusListeners, ContainerEventRepositoryImpl(sendUniversalEventUseCase),
                settingsComponent.createTokenStore(), containerSupervisor
            ))
        }

        /** Built at its first run: the password part is read then, not when the service is set up. */
        override fun getCheckContainerTask(): CheckContainerTask = object : CheckContainerTask {
            override fun execute() = containerCheck.execute()
        }
    }

    /** The app component's router, as the Knox container status receiver reads it. */
    fun getAppComponentRouter(): Any = containerComponent

    fun getKnoxContainerComponent(): KnoxContainerComponent = containerComponent

    /** The monitor service's interactors, its runtime receivers and the device shutdown handler. */
    lateinit var securityServiceComponent: SecurityServiceComponent
        private set

    /** The monitor screen (MonitorRootActivity): its router, view model and permission repository. */
    val monitorComponent: MonitorComponent by appLazy {
        MonitorComponent(
            MonitorUiModule(), KmeModule(), PermissionsModule(), AdminExtrasModule(), contextComponent, infoComponent,
            configurationComponent, adminExtrasComponent, MonitorComponent.InitProvisionProvider { initProvisionComponent },
            loggerComponent, { presenterComponent }
        )
    }

    /** The monitor screen's components tab (MonitorInfoFragment). */
    lateinit var monitorInfoComponent: MonitorInfoComponent
        private set

    /** The assignables' sync scheduler (the components tab's sync action): [assignableScheduler]. */
    lateinit var assignableSupervisor: AssignableScheduler

    /** The inventory update the synchronise command starts (UpdateInventoryInfoTask), set by the inventory part. */
    lateinit var updateInventoryUseCase: UpdateInventoryUseCase

    /** The inventory component (ComponentImpl over InventoryModule), built at start. */
    lateinit var inventoryComponent: IdentityModule
        private set

    /** The screen-lock component's checks, read when first used: the screen-lock component comes later at start. */
    val screenLockProvider: LogModule = object : LogModule {
        override fun screenLockChecker() = screenLockComponent.getScreenLockChecker()
        override fun kioskScreenLockChecker() = screenLockComponent.getCheckIsKioskScreenLockActiveUseCase()
        override fun getLockScreenUseCase() = screenLockComponent.getLockScreenUseCase()
        override fun getUnlockScreenUseCase() = screenLockComponent.getUnlockScreenUseCase()
        override fun getScreenLockConfigListener() = screenLockComponent.let {
            ScreenLockModule().createRemoveScreenLockUseCase(
                it.configRepositoryProvider.get(), it.applySettingsProvider.get(),
                it.getMaybeChangeScreenLockComponentStateUseCase(), it.getSendCurrentScreenLockStateEventUseCase()
            )
        }
        override fun getMaybeChangeScreenLockComponentStateUseCase() = screenLockComponent.getMaybeChangeScreenLockComponentStateUseCase()
        override fun getResolutionStrategyProvider() = screenLockComponent.screenLockModule.let { module ->
            val context = appConfig.context
            val launchable = object : AppInstalledCheckerFactory {
                override fun isLaunchable(packageName: String) = context.packageManager.getLaunchIntentForPackage(packageName) != null
            }
            module.createSettingsSupervisorFactory(
                frameworkApiComponent.supply(), module.createDefaultScreenLockSupervisor(),
                module.createKnoxScreenLockSupervisor(context, launchable),
                module.createOwnerScreenLockSupervisor(context, infoComponent.getDeviceInfo())
            )
        }
        override fun getStorageSettingsFactory() = configurationComponent.monitorSettingsFactoryProvider.get()
        override fun getScreenLockConfigRepository() = screenLockComponent.getScreenLockConfigRepository()
        override fun getKeyRepository() = maybeRestoreScreenLockUseCase
    }

    /** The inventory's SIM part (RoamingInventoryReporter), sent again on a roaming change (RoamingEventRepositoryImpl). */
    lateinit var roamingTracker: UpdateSimInfoInventoryUseCase

    /** A server connection that fell back (socket server, MDM): its error reported, when the monitor setting asks for it. */
    override fun createEventClient(): ConnectionEventRepository = ConnectionEventRepositoryImpl(
        configurationComponent.getMonitorSettingsRepository(), ServerTypeToEventServerMapperImpl(), sendUniversalEventUseCase
    )

    /** After a SIM change (SimChangeCheckerImpl): the whole inventory sent again, the last reported roaming cleared. */
    override fun syncUseCase() = InventoryComponentImpl.InventorySyncUseCase { updateInventoryUseCase.updateAllInventory() }

    override fun clearUseCase() = InventoryComponentImpl.InventoryClearUseCase {
        telephonyComponent.roamingProvider().setLastObtainedRoaming(Roaming.UNKNOWN)
    }

    /** The device info report the synchronise command sends (DeviceInfoReporter), set by the inventory part. */
    lateinit var registerDeviceInfoUseCase: RegisterDeviceInfoUseCase

    /** The screen lock restore (the components tab's return to kiosk), set by the kiosk part. */
    lateinit var maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase

    /** The policy engine's state changer (restrictions and password profiles, the kiosk's USB and stay-awake policies). */
    val changePolicyStateUseCase: ChangePolicyStateUseCase get() = policiesComponent.changePolicyStateUseCase

    /** The Ayya hardware supervisor's use cases (microphone and camera switch, its availability): the hardware component's. */
    val ayyaHardwareEnabler: HardwareEnabler by appLazy { hardwareComponent.provideStore() }
    val checkAyyaAvailabilityUseCase: CheckAyyaAvailabilityUseCase by appLazy { hardwareComponent.provideCache() }

    /**
     * The policy engine in RestrictionsComponentsFactory's order: the exact strategy, the policy
     * state repository, the five applicator tables and their preconditions paired by
     * PolicyApplicatorFactoryImpl, the state changer and the precondition check.
     */
    val policiesComponent: PoliciesComponent by appLazy {
        PoliciesComponent(
            appConfig.context, infoComponent, bootInfoComponent.getBootInfoRepository(), applicationsComponent,
            configurationComponent.getMonitorSettingsRepository(), encryptionComponent.getEncryptionStateHandler(),
            object : HardwareEnabler { override fun setEnabled(enabled: Boolean) = ayyaHardwareEnabler.setEnabled(enabled) },
            object : CheckAyyaAvailabilityUseCase { override fun isReady() = checkAyyaAvailabilityUseCase.isReady() },
            monitorSettingsComponent,
        )
    }

    /** The VPN lockdown and always-on client settings over the monitor_config preferences (MonitorSettingsComponent). */
    val monitorSettingsComponent: MonitorSettingsApi by appLazy {
        MonitorSettingsComponent(ProviderModule(), contextComponent, bootInfoComponent, infoComponent)
    }

    /**
     * The Knox container apps polling's stop and start (AppsGraphComponent's getKnoxPollingStopper/Starter, ProvidersModule's
     * bindings), read by container restrictions profiles: one observer polls the container's apps and posts their changes.
     */
    private val containerAppsObserver: DataProvider by appLazy {
        ServiceProviderModule().provideKnoxContainerAppsStateProcessor(containerAppsStateProcessor)
    }
    private val containerAppsStateProcessor: PolicyHolder by appLazy {
        ProvidersModule().provideKnoxAppsStateProcessor(
            applicationsComponent.getInstalledAppsProvider(), applicationsComponent.getAppChangeDetector(), eventBus,
            ChangedAppMapper(), applicationsComponent.getChangedAppsUseCase()
        )
    }
    private val containerAppsPollingChecks by appLazy {
        val module = ContainerModule()
        val supervisor = (containerComponent as KnoxContainerComponentImpl).getContainerSupervisor()
        module.provideContainerEventSource(supervisor) to
            module.provideAppManagementUseCase(module.provideContainerAppManagementPolicy(appConfig.context, infoComponent.getKnoxInfo()))
    }
    /** The monitor start-up's app rules compliance check (AppsGraphComponent.getInstalledAppsSyncUseCase's use case, the monitor's paused state as force). */
    val appRuleHoldersChecker: AppRuleHoldersChecker by appLazy {
        DependencyModule().createAppRulesComplianceTask(appsGraph.getInstalledAppsSyncUseCase(), infoComponent.getMonitorInfo())
    }

    /** The monitor start-up's installed apps list sent to the server (AppsGraphComponent.getRegisterInstalledAppsUseCase). */
    val registerInstalledAppsUseCase: MonitorPolicy by appLazy { appsGraph.getRegisterInstalledAppsUseCase() }

    /** The monitor service's shutdown step: the container apps polling stopped. */
    val stopObservingContainerAppsStateUseCase: SourceProcessor get() = ProvidersModule().provideKnoxContainerAppsStopObserver(containerAppsObserver)
    val maybeStopKnoxContainerAppsPollingUseCase: UnitSingleSource by appLazy {
        ProvidersModule().provideKnoxContainerRestrictionChecker(
            containerAppsPollingChecks.first, containerAppsPollingChecks.second, ProvidersModule().provideKnoxContainerAppsStopObserver(containerAppsObserver)
        )
    }
    /** The monitor start-up's app info cache (DependencyModule.createAppInfoCachePolicy): device and container caches, then the polling. */
    val appInfoCachePolicy: CoroutineController by appLazy {
        DependencyModule().createAppInfoCachePolicy(
            infoComponent.getKnoxInfo(), applicationsComponent.getAsyncFlagChecker(), containerAppsPollingChecks.first,
            maybeStartKnoxContainerAppsPollingUseCase
        )
    }
    val maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, Single<Unit>> by appLazy {
        ProvidersModule().provideKnoxContainerAppsStateHandler(
            containerAppsPollingChecks.first, containerAppsPollingChecks.second, ProvidersModule().provideKnoxContainerAppsStopObserver(containerAppsObserver),
            ProvidersModule().provideKnoxContainerAppsStartObserver(containerAppsObserver),
            containerAppsStateProcessor,
            infoComponent.getMonitorInfo()
        )
    }

    /** The mobile-data and the Wi-Fi networks supervisors, read by network restrictions (built by initialize). */
    lateinit var mobileDataSupervisorFactory: MobileDataSupervisorFactory
    lateinit var wifiNetworksSupervisorFactory: WifiNetworksSupervisorFactory

    /** The stored mobile-data and Wi-Fi restrictions (RestrictionsComponent over NetworkRestrictionsModule). */
    val restrictionsComponent: RestrictionsApi by appLazy {
        RestrictionsComponent(NetworkRestrictionsModule(), contextComponent, bootInfoComponent, infoComponent)
    }
    val mobileDataRestrictionsRepository: MobileDataSetting get() = restrictionsComponent.getRestrictions()
    val wifiRestrictionsRepository: WifiRestrictionsRepository get() = restrictionsComponent.getPolicy()

    /**
     * MobileDataModule's supervisors (Knox, else the default one) chosen by MobileDataSupervisorFactoryImpl;
     * the owner's (Android 13+: the SSID policy), Knox's or the default trusted Wi-Fi networks supervisor by
     * WifiNetworksSupervisorFactoryImpl.
     */
    private fun buildNetworkSupervisorFactories() {
        val context = appConfig.context
        val info = infoComponent
        val mobile = MobileDataModule()
        mobileDataSupervisorFactory = MobileDataSupervisorFactoryImpl(
            ApiResolutionFactoryImpl(info.getMonitorInfo(), info.getKnoxInfo(), ZebraEmdkChecker(WifiNetworkProviderImpl(context))),
            mobile.createDefaultStore(),
            mobile.createMobileDataRestrictionsManager(
                context, info.getKnoxInfo(), eventBus, mobileDataRestrictionsRepository,
                mobile.createCellularStateReceiverFactory(context), mobile.createCdmErrorCodeToStringMapper()
            ),
        )
        val wifi = wifiNetworkModule
        wifiNetworksSupervisorFactory = wifi.provideWifiNetworksSupervisor(
            info.getDeviceInfo(), frameworkApiComponent.supply(),
            wifi.provideDefaultWifiNetworksSupervisor(),
            wifi.provideKnoxWifiNetworksSupervisor(context, wifiRestrictionsRepository, wifiNetworksRepository),
            wifi.provideOwnerWifiNetworksSupervisor(context, wifiRestrictionsRepository, wifiNetworksRepository,
                wifi.provideWifiStateReceiverFactory(context)),
            wifi.provideTiramisuOwnerWifiNetworksSupervisor(context, info.getDeviceInfo(), wifiNetworksRepository, wifiRestrictionsRepository),
        )
    }

    /** The restrictions and password profiles (ApplicatorModule.createCombinedProfileApplicator). */
    val combinedProfileApplicator: CombinedProfileApplicator by appLazy {
        val info = infoComponent
        ApplicatorModule().createCombinedProfileApplicator(
            changePolicyStateUseCase, PolicyEventRepositoryImpl(sendUniversalEventUseCase),
            encryptionComponent.getEncryptionStateHandler(),
            settingsComponent.provideSettingsHandle(),
            { inventoryComponent.getPasswordInfoUpdater().update() },
            (containerComponent as KnoxContainerComponentImpl).getContainerSupervisor(),
            UnitSingleSource { maybeStopKnoxContainerAppsPollingUseCase.completion },
            { show: Boolean -> maybeStartKnoxContainerAppsPollingUseCase.start(show) },
            info.getMonitorInfo(), info.getKnoxInfo(),
        )
    }

    /** The launcher shortcuts the administrator assigns (ShortcutSupervisorImpl, kept in memory by id; ShortcutSupervisorComponent over NotificationModule). */
    val shortcutSupervisor: Callbacks by appLazy {
        ShortcutSupervisorComponent(NotificationModule(), contextComponent, presenterComponent, Base64Module { Base64UtilsImpl() }).processor()
    }

    /** The shortcut notice's tap hands its shortcut id to the shortcut supervisor (PostMessageLambda). */
    val messageSender: Callbacks
        get() = shortcutSupervisor

    /** The shortcuts (ApplicatorModule.createShortcutApplicator): stored, pinned, hidden while the kiosk locks the screen. */
    val shortcutApplicator: Applicator by appLazy {
        ApplicatorModule().createShortcutApplicator(screenLockComponent.getCheckIsKioskScreenLockActiveUseCase(), shortcutSupervisor, shortcutRepository)
    }

    /** The date and time profiles (ApplicatorModule.createDateTimeApplicator): the owner's API, else Knox's. */
    val dateTimeApplicator: DateTimeApplicator by appLazy {
        val context = appConfig.context
        val owner = DateTimeSettingsApplier(context, infoComponent.getMonitorInfo())
        val knox = DateTimeKnoxApi(context, infoComponent.getKnoxInfo())
        val resolver = frameworkApiComponent.supply()
        val api = object : DateTimeApi {
            override fun applySettings(settings: DateTimeSettings) = (resolver.resolveApi<DateTimeApi?, DateTimeApi, DateTimeApi, DateTimeApi?, DateTimeApi?, DateTimeApi>(
                owner, knox, null, null, knox, FrameworkApiResolutionStrategy.MOST_SUITABLE
            ) ?: knox).applySettings(settings)
        }
        ApplicatorModule().createDateTimeApplicator(DateTimeRepositoryImpl(api), PolicyEventRepositoryImpl(sendUniversalEventUseCase))
    }

    /**
     * Root detection (RootDetectionModule): the policy checks RootBeer's indicators at the stored config's interval
     * while the monitor service runs (its service object), reports a hit as a universal event and clears the
     * assignables queue; the monitor config sets its config.
     */
    val rootCheckPolicy: RootCheckPolicy by appLazy {
        val module = RootDetectionModule()
        val context = appConfig.context
        module.createRootCheckPolicy(
            module.createRootCheckRepository(module.createDataSourceFactory(context, infoComponent.getDeviceInfo(), bootInfoComponent.getBootInfoRepository())),
            module.createRootCheckApi(context), sendUniversalEventUseCase, module.createHandleRootDetectedUseCase()
        )
    }
    val rootCheckLifecycle: RootCheckLifecycle get() = RootDetectionModule().createRootDetectedPolicy(rootCheckPolicy)
    val setRootCheckConfigUseCase: SetRootCheckConfigUseCase get() = RootDetectionModule().createRootCheckStatusPolicy(rootCheckPolicy)

    /** The monitor config profile (ApplicatorModule.createMonitorConfigApplicator): servers, root check, logs, telephony, icon, licence. */
    val monitorConfigApplicator: MonitorConfigApplicator by appLazy {
        val apps = applicationsComponent
        MonitorServiceProvider(ApplicatorModule(),
            Provider { knoxLicensePolicy }, Provider { configurationComponent.getMonitorConfigRepository() },
            Provider { appsGraph.getReportService() },
            Provider { containerComponent.getCreateContainerUseCase() }, Provider { registerInstalledAppsUseCase }, Provider { configurationComponent.getUploadComponent() },
            Provider { configurationComponent.getCredentialComponent() }, Provider { configurationComponent.getTokenComponent() }, Provider { setRootCheckConfigUseCase },
            Provider { configurationComponent.getStorageComponent() }, Provider { telephonyComponent.setTelephonyConfigUseCase() }, Provider { apps.getAsyncFlagChecker() },
            Provider { simComponent.getSimCardStore() }, Provider { telephonyComponent.maybeMakeOriginalSimCorporateUseCase() }, Provider { infoComponent.getMonitorInfo() },
            Provider { configurationComponent.getMonitorSettingsRepository() }, Provider { locationComponent.getStateRepository() }, Provider { certificateParser }
        ).get()
    }

    /**
     * The SIM lock (ServiceProviderModule.provideScreenLockPolicyChecker over ProvidersModule.provideTelephonyLockController):
     * while the monitor service runs, each SIM or telephony/SIM settings change checks the SIM against the telephony config.
     */
    val screenLockComplianceMonitor: ScreenLockComplianceMonitor by appLazy {
        val monitorInfo = infoComponent.getMonitorInfo()
        ServiceProviderModule().provideScreenLockPolicyChecker(monitorInfo, eventBus, ProvidersModule().provideTelephonyLockController(
            monitorInfo, telephonyComponent.getSimCardInfoUseCase(), telephonyComponent.prefsRecord(),
            simComponent.getTelephonyConfigRepository(), simComponent.getSimCardStore(),
            screenLockComponent.getLockScreenUseCase(), screenLockComponent.getUnlockScreenUseCase(),
        ))
    }

    /** The kiosk profiles (ApplicatorModule.createKioskProfileApplicator): the kiosk screen lock with the profile's settings. */
    val kioskProfileApplicator: Applicator by appLazy {
        ApplicatorModule().createKioskProfileApplicator(
            screenLockComponent.getLockScreenUseCase(), screenLockComponent.getUnlockScreenUseCase(),
            policiesComponent.checkPolicyPreconditionUseCase, infoComponent.getMonitorInfo(), PolicyEventRepositoryImpl(sendUniversalEventUseCase)
        )
    }

    /** The network restrictions (ApplicatorModule.createNetworkRestrictionsApplicator over NetworkRestrictionsFactory). */
    val networkRestrictionsApplicator: NetworkRestrictionsApplicator by appLazy {
        val (apply, remove) = networkRestrictions
        ApplicatorModule().createNetworkRestrictionsApplicator(
            mobileDataRestrictionsRepository, wifiRestrictionsRepository, apply, remove,
            assignablesComponent.getSourceHolderRepositoryFactory(), assignablesComponent.getAssignableQueue(),
        )
    }

    /** The stored network restrictions applied again (the applicator's; the monitor start-up's "Network restrictions applied" step). */
    val applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase get() = networkRestrictions.first

    private val networkRestrictions: Pair<ApplyNetworkRestrictionsUseCase, NetworkRestrictionsEnforcerContract> by appLazy {
        val mobileData = mobileDataRestrictionsRepository
        val wifi = wifiRestrictionsRepository
        val mobile = object : MobileDataSupervisorFactory {
            override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy) = mobileDataSupervisorFactory.resolveApi(apiResolutionStrategy)
        }
        val networks = object : WifiNetworksSupervisorFactory {
            override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy) =
                wifiNetworksSupervisorFactory.createWifiNetworksSupervisor(apiResolutionStrategy)
        }
        val factory = NetworkRestrictionsFactory()
        val supervisor = factory.createNetworkRestrictionsSupervisor(
            policiesComponent.executeWithoutExistingPoliciesUseCase, changePolicyStateUseCase, wifiStateSupervisorFactory
        )
        factory.createNetworkRestrictions(mobileData, mobile, wifi, networks, WifiNetworksProvider(wifiNetworksRepository), supervisor) to
            factory.createMobileWifiSupervisor(mobile, networks, supervisor)
    }

    class PoliciesComponent(
        context: Context, info: DeviceInfoModule2, bootInfo: BootInfoRepository, apps: AppManagementComponent,
        monitorSettings: MonitorSettingsRepository, encryption: EncryptionManager?,
        hardwareEnabler: HardwareEnabler, checkAyya: CheckAyyaAvailabilityUseCase, vpn: MonitorSettingsApi,
    ) {
        private val factory = RestrictionsComponentsFactory()
        private val monitorInfo = info.getMonitorInfo()
        private val knoxInfo = info.getKnoxInfo()
        private val strategy = factory.createGetExactApiStrategyForPolicyUseCase(monitorInfo, knoxInfo)
        val activePolicyRepository = factory.createActivePolicyRepository(
            strategy, factory.createDirectBootLazyFactory(context, info.getDeviceInfo(), bootInfo)
        )
        private val componentState = ComponentStateSupervisorImpl(context, knoxInfo)
        private val ota = factory.createChangeOtaUpdatesEnabledUseCase(
            monitorInfo, componentState, apps.getCheckIsAppInstalledUseCase(), apps.getCheckAppIsSystemUseCase(),
            apps.getEnableApplicationUseCase(), apps.getDisableApplicationUseCase()
        )
        private val appState = apps.appStateSupervisorFactoryProvider.get()
        private val resolver = MonitorComponentFactory(DeviceInfoFactory(), info).supply()
        val policyApplicatorFactory = factory.createPolicyApplicatorFactory(
            factory.createCommonRestrictionsApplicators(
                context, appState, vpn.getSettingsWriter(), vpn.getSettingsReader(),
                hardwareEnabler, ota, factory.createWifiSecurityLevelMapper(), monitorInfo
            ),
            factory.createKnoxContainerRestrictionsApplicators(context, knoxInfo),
            factory.createKnoxRestrictionsApplicators(context, appState, encryption, monitorSettings),
            factory.createSystemRestrictionsApplicators(context, appState, componentState, ota),
            factory.createPasswordPoliciesApplicators(
                context, knoxInfo, ApiResolutionStrategyFactoryImpl(context, monitorInfo, knoxInfo, info.getDeviceInfo(), resolver),
                factory.createPasswordQualityMapper(), factory.createNetworkQualityMapper()
            ),
            factory.createCommonRestrictionsPreconditions(checkAyya, activePolicyRepository, monitorInfo),
            factory.createKnoxContainerRestrictionsPreconditions(knoxInfo),
            factory.createKnoxRestrictionsPreconditions(),
            factory.createSystemRestrictionsPreconditions(),
            factory.createPasswordPoliciesPreconditions(monitorInfo, knoxInfo),
            resolver
        )
        val changePolicyStateUseCase = factory.createPolicyStateChanger(strategy, policyApplicatorFactory, activePolicyRepository)
        val checkPolicyPreconditionUseCase = factory.createCheckPolicyApplicationUseCase(strategy, policyApplicatorFactory)
        val executeWithoutExistingPoliciesUseCase = factory.createExecuteWithoutExistingPoliciesUseCase(activePolicyRepository, changePolicyStateUseCase)
    }

    /**
     * Device admin activation: the supervisor asks the user (AskAdminActivity) and waits for the
     * state the screen posts on the event bus.
     */
    val adminSupervisor: LifecycleController by appLazy {
        AdminSupervisorImpl(appConfig.context, infoComponent.getMonitorInfo(), eventBus)
    }
    val activateAdminUseCase: ActivateAdminUseCase by appLazy { ActivateAdminUseCaseImpl(adminSupervisor) }
    val deactivateAdminUseCase: DeactivateAdminUseCase by appLazy { DeactivateAdminUseCaseImpl(adminSupervisor) }

    /** The Knox licence service (KnoxLicenseModule.createKnoxLicenseApi). */
    val knoxLicenseApi: KnoxLicenseApi by appLazy { KnoxLicenseServiceImpl(appConfig.context, infoComponent.getKnoxInfo()) }

    /** The developer panel's wipes, through the device component's wipe use case (forced for the device wipe). */
    val policyInteractor: PolicyInteractor = object : PolicyInteractor {
        override fun wipeData() = deviceComponent.getWipeDeviceUseCase().wipe(false)
        override fun wipeDevice() = deviceComponent.getWipeDeviceUseCase().wipe(true)
    }

    /**
     * The provisioning starts the developer panel runs (device, device with Knox container, work
     * profile): the finalize use cases and the work profile's set-up.
     */
    var startProvisionUseCase: StartProvisionUseCase = FinalizeDeviceProvisionUseCaseImpl()
    var startProvisionWithContainerUseCase: StartProvisionUseCase = FinalizeDeviceWithKnoxContainerProvisionUseCaseImpl()
    /** The work profile's set-up (WorkProfileModule.createWorkProfileProvisioner), built when first read. */
    val createWorkProfileUseCase: MaybeSetUpWorkProfileUseCase by appLazy { provisioningComponent.workProfileSupervisionProvider.get() }


    /** The SafeStore config the store config provider (SafeStoreConfigContentProvider) answers. */
    val safeStoreComponent: WifiConfigComponent by appLazy {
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
        httpApiFactory = NetworkModule().let { it.createHttpApiFactory(it.createOkHttpClientFactory()) }
        infoComponent = InfoComponentImpl(FileModule(), InfoComponentModule(), contextComponent, bootInfoComponent, object : WorkModule {
            override fun getZebraManagerWrapper(): ZebraManagerWrapper = ZebraProvidersModule().createWifiNetworkProvider(appConfig.context)
        })
        advancedDeviceInfo = infoComponent.advancedDeviceInfo
        lifecyclePhaseComponent = LifecyclePhaseComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent)
        eventBus = AppComponentHolder.eventBus
        simComponent = SimComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent, eventBus)
        // the events component reads the configuration component's monitor settings: both are built before it
        workScheduleComponent = WorkScheduleComponent(infoComponent.getDeviceInfo(), contextComponent, bootInfoComponent).also { workSchedule = it }
        serverConnectionComponent = ServerConnectionComponent(ServerConnectionModule(), contextComponent, bootInfoComponent)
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
        eventsComponent = EventsComponent(
            AppComponentImpl(
                EventRepositoryModule(), UniversalEventModule(), contextComponent, configurationComponent, bootInfoComponent,
                infoComponent, MdmComponent { mdmRequests }
            )
        )
        sendUniversalEventUseCase = eventsComponent.getSendUniversalEventUseCase()
        applicationsComponent = AppManagementComponent(
            eventBusComponent, infoComponent, contextComponent, { sendUniversalEventUseCase },
            { presenterComponent.getNotificationPresenter() }, { configurationComponent.getMonitorSettingsRepository() },
            { mdmComponent.getMdmRequestRepository() }, { advancedDeviceInfo }
        )
        assignablesComponent = AssignableHoldersComponent(appsGraph)
        assignableComponent = AssignableComponent(
            ApplicatorModule(), ApnComponent(appConfig.context, infoComponent, bootInfoComponent.getBootInfoRepository()),
            contextComponent, assignablesComponent, bootInfoComponent, eventsComponent,
            infoComponent, lifecyclePhaseComponent, { applicationsComponent },
            { installCaCertificateUseCase }, { uninstallCaCertificateUseCase },
            { SessionFactory(DeviceInfoModule(), contextComponent, infoComponent).getStatusTracker() },
            { configurationComponent.getMonitorSettingsRepository() },
            { ApiResolutionStrategyFactoryImpl(appConfig.context, infoComponent.getMonitorInfo(), infoComponent.getKnoxInfo(), infoComponent.getDeviceInfo(), frameworkApiComponent.supply()) },
            { wifiProfileApplicator() },
            { locationComponent },
            { screenLockComponent.getCheckIsKioskScreenLockActiveUseCase() },
            { securityComponent.provideEncryptedPrefs() }, { securityComponent.provideSecureStorage() },
            { appsGraph.getCertificateAssigner() }, { appsGraph.getSecurityProvider() }
        )
        telephonyComponent = DaggerTelephonyComponent(
            RoamingModule(),
            SimCardModule(),
            TelephonyModule(),
            contextComponent,
            bootInfoComponent,
            eventBusComponent,
            eventsProvider,
            infoComponent,
            simComponent,
            screenLockProvider
        )
        shortcutRepository = ShortcutRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                appConfig.context, infoComponent.getDeviceInfo(), bootInfoComponent.getBootInfoRepository(),
                "kiosk_shortcuts", ::SharedPrefsDataSourceImpl
            )
        )
        screenLockComponent = DeviceComponentImpl(
            ScreenLockModule(),
            frameworkApiComponent,
            contextComponent,
            applicationsComponent,
            bootInfoComponent,
            eventBusComponent,
            { ScreenLockEventRepositoryImpl(sendUniversalEventUseCase) },
            infoComponent,
            KioskNavigationComponent(),
            { shortcutRepository },
            { Base64UtilsImpl() }
        )
        maybeRestoreScreenLockUseCase = screenLockComponent.getMaybeRestoreScreenLockUseCase()
        presenterComponent = NotificationPresenterComponent(appConfig.context)
        initProvisionComponent = InitProvisionComponent {
            InteractorAdapter { initiatedByUser, force -> preProvisionInteractor.preProvision(initiatedByUser, force) }
        }
        deviceComponent = DeviceComponent(appConfig.context, infoComponent.getMonitorInfo())
        workProfileComponent = unnamed.ContextComponent(ContextServiceFactory(), contextComponent)
        workProfileIntentSupervisor = workProfileComponent.getPrimary()
        adminExtrasComponent = AdminExtrasComponentImpl(AdminExtrasModule(), contextComponent, bootInfoComponent, infoComponent)
        adminComponent = AdminComponentImpl(KmeModule(), contextComponent, adminExtrasComponent)
        termsComponent = UserAgreementComponentImpl(DirectBootModule(), contextComponent, bootInfoComponent, infoComponent)
        containerComponent = KnoxContainerComponentImpl(appConfig.context, infoComponent, eventBus)
        securityComponent = CertificateSecurityComponentImpl(
            CertificateModule(), SecurityModule(), contextComponent,
            { ApiResolutionFactoryImpl(infoComponent.getMonitorInfo(), infoComponent.getKnoxInfo(), infoComponent.getTaskRunner()) },
            bootInfoComponent, infoComponent, Base64Module { Base64UtilsImpl() }
        )
        val encryptedFactory = securityComponent.encryptedDataSourceFactory()
        settingsComponent = SettingsComponentImpl(
            PasswordSecurityModule(), frameworkApiComponent, contextComponent,
            configurationComponent, { eventBus }, eventsProvider, infoComponent, presenterComponent, screenLockProvider,
            { encryptedFactory }, { Base64UtilsImpl() }
        )
        passwordComponent = settingsComponent
        certificateParser = securityComponent.certificateParser()
        trustedCaCertificatesUseCase = securityComponent.provideKeyStore()
        certificateRepository = CertificateRepositoryModule().let {
            it.createCertificateRepository(
                it.createCertificateDbFactory(appConfig.context, infoComponent.getDeviceInfo(), bootInfoComponent.getBootInfoRepository()),
                certificateParser
            )
        }
        val retrieveOverScep = buildScepRetrieval()
        scepRequesterProvider = object : ScepRequesterProvider {
            override fun getRetrieveCertificateOverScepUseCase() = retrieveOverScep
        }
        mtlsComponent = ConfigComponentImpl(
            MtlsServiceFactory(), { CertificateStore }, configurationComponent, scepRequesterProvider, { certificateParser },
            { SubstitutionProcessorFactoryImpl() }, { Base64UtilsImpl() }
        )
        mtlsCertificateProvider = mtlsComponent.createConfigSource()
        mtlsScepConfigRepository = MtlsServiceFactory().createMtlsScepConfigRepository(Base64UtilsImpl(), SubstitutionProcessorFactoryImpl())
        mdmComponent = DaggerMdmComponent(
            MdmModule(), configurationComponent,
            object : MtlsCertificateComponent by mtlsComponent { override fun createConfigSource(): MtlsCertificateProvider = mtlsCertificateProvider },
            object : CertificateComponent {
                override fun getKeyMaterial(): GetTrustedCaCertificatesUseCase = trustedCaCertificatesUseCase
                override fun getCertificateParser(): CertificateParser = Injector.certificateParser
            },
            { httpApiFactory },
        )
        autoUpdateRepository = AutoUpdateModule().let {
            it.createAutoUpdateRepository(it.createAutoUpdateDataSource(mdmComponent.getMdmRequestRepository(), infoComponent.getMonitorInfo()))
        }
        autoUpdateComponent = AutoUpdateComponent()
        socketServerComponent = buildSocketServerComponent(CommandExecutorFactoryModule())
        securityServiceComponent = SecurityServiceComponent(
            contextComponent, eventBusComponent, { presenterComponent }, configurationComponent
        )
        monitorInfoComponent = MonitorInfoComponent(
            MonitorInfoModule(), contextComponent, bootInfoComponent, infoComponent, configurationComponent,
            lifecyclePhaseComponent, { loggerComponent }, { monitorComponent }, screenLockComponent,
            { assignableSupervisor }, { maybeRestoreScreenLockUseCase }
        )
        assignableScheduler = buildAssignableSupervisor()
        assignableSupervisor = assignableScheduler
        setUpComponent = buildSetUpComponent()
        buildInventory(appConfig.context)
        complianceInteractor = buildComplianceInteractor()
        initPhaseInteractor = buildInitPhaseInteractor()
        monitorInteractorsComponent = buildMonitorInteractorsComponent()
        lifecycleDisableComponent = buildWipeDeviceComponent()
        buildNetworkSupervisorFactories()
        AppComponentHolder.setComponent(this)
        lifecycleQueueSubscription?.dispose()
        if (::lifecycleQueue.isInitialized) lifecycleQueue.stop()
        lifecycleQueue = buildLifecycleQueue()
        lifecycleQueueSubscription = eventBus.observe().ofType(MonitorEvent::class.java).subscribe { lifecycleQueue.enqueue(it) }
    }

    /**
     * The lifecycle action queue (MonitorLifecycleFactory.createDispatcher): the boot and phase events posted on the
     * bus run one at a time. The phases whose interactors other parts build are read from their slots when the
     * phase comes.
     */
    lateinit var lifecycleQueue: LifecycleEventQueue
        private set
    private var lifecycleQueueSubscription: Disposable? = null
    lateinit var complianceInteractor: ComplianceInteractor
    /** The disable phase (MonitorDisableInteractor), built when the phase first comes (tests may set a substitute). */
    var disableMonitorInteractor: DisableMonitorInteractor by appLazy { buildDisableMonitorInteractor() }
    /**
     * The enrolment phase (MonitorStartupProcess, as EnrollmentModule.createEnrollmentFlow builds it), built when the
     * phase first comes (tests may set a substitute).
     */
    var enrollmentInteractor: EnrollmentInteractor by appLazy { buildEnrollmentInteractor() }

    private fun buildEnrollmentInteractor(): EnrollmentInteractor = enrollmentComponent.provideEnrollmentInteractor()

    /** The gray screen's presenters the phase components take (a new presenter each time, as before). */
    private val grayScreenData = object : DataModule {
        override fun getGrayScreenPresenter(): GrayScreenPresenter = provisionGrayScreen()
        override fun getBackgroundPresenter(): BackgroundPresenter = GrayScreenModule().provideDeviceRepository(appConfig.context)
    }

    /** The enrolment graph (ComponentGraph over EnrollmentModule): the enrolment phase and its initial config steps. */
    val enrollmentComponent: EnrollmentComponent by appLazy {
        ComponentGraph(
            EnrollmentModule(), adminExtrasComponent, assignablesComponent, contextComponent, configurationComponent,
            deviceComponent, bootInfoComponent,
            grayScreenData,
            infoComponent, adminComponent, loggerComponent, mtlsComponent, lifecyclePhaseComponent, termsComponent,
            Base64Module { Base64UtilsImpl() },
        )
    }
    lateinit var initPhaseInteractor: InitPhaseInteractor
    /**
     * The provision phase (ProvisionPresenter, as ProvisioningModule.createManagedDeviceCoordinator builds it), built
     * when the phase first comes (tests may set a substitute).
     */
    var provisionInteractor: ManagedDeviceCoordinator by appLazy { provisioningComponent.getManagedDeviceCoordinator() }
    /** The provisioning's unknown apps step (ProvisioningModule.createUnknownAppsPermissionsPolicy). */
    val unknownAppsPermissionsPolicy: SuspendRunnable
        get() = provisioningComponent.deviceStateFactory.get()

    /**
     * The provision phase of a paused monitor (WorkProfileProvision, as ProvisioningModule.createProvisioningFlow
     * builds it), built when the phase first comes (tests may set a substitute).
     */
    var workProfileProvisionInteractor: ProvisionContract by appLazy { provisioningComponent.getProvisionContract() }


    /**
     * The init phase (MonitorTasksFactory's steps): send events, event queue, version, default protection
     * (EnableDefaultProtectionTaskImpl), root check defaults, installation time, "monitor installed" event, Knox Wi-Fi
     * auto-connect, the monitor service; then the Control phase.
     */
    private fun buildInitPhaseInteractor(): InitPhaseInteractor {
        val context = appConfig.context
        return InitPhaseComponent(
            MonitorTasksFactory(), contextComponent, assignablesComponent, configurationComponent, deviceComponent, eventsProvider,
            object : DataModule {
                override fun getGrayScreenPresenter(): GrayScreenPresenter = provisionGrayScreen()
                override fun getBackgroundPresenter(): BackgroundPresenter = GrayScreenModule().provideDeviceRepository(context)
            },
            infoComponent, lifecyclePhaseComponent,
            monitorServiceApi,
            object : StateModule2 {
                override fun getActivePolicyRepository(): ActivePolicyRepository = policiesComponent.activePolicyRepository
                override fun getChangePolicyStateUseCase(): ChangePolicyStateUseCase = policiesComponent.changePolicyStateUseCase
            },
            SessionModule2 { setRootCheckConfigUseCase },
        ).getComponent()
    }

    /**
     * The disable and wipe interactors' component (MonitorInteractorsComponentImpl over AppModule): the disable phase
     * (provideMonitorShutdownTask: assignments stopped and removed, Knox container, events, screen lock, user agreement,
     * SafePhone data, default protection off, admin removable and deactivated, the monitor service stopped, components
     * disabled, configuration reset; then Uninitialized(true)) and the disable with a wipe (provideWipeDeviceTask:
     * WipeDeviceInteractorImpl behind the gray screen); each built when its phase first comes. Set at start.
     */
    lateinit var monitorInteractorsComponent: MonitorInteractorsComponent

    private fun buildMonitorInteractorsComponent(): MonitorInteractorsComponent {
        val context = appConfig.context
        return MonitorInteractorsComponentImpl(
            AppModule(),
            adminApiModule,
            contextComponent, applicationsComponent, assignableComponent, assignablesComponent, configurationComponent,
            SessionModule { certificateRepository }, deviceComponent, eventsProvider,
            object : DataModule {
                override fun getGrayScreenPresenter(): GrayScreenPresenter = provisionGrayScreen()
                override fun getBackgroundPresenter(): BackgroundPresenter = GrayScreenModule().provideDeviceRepository(context)
            },
            infoComponent, containerComponent,
            knoxLicenseModule,
            locationComponent, lifecyclePhaseComponent,
            monitorServiceApi,
            screenLockProvider, simComponent, termsComponent,
        )
    }

    /** The device admin API and its deactivation (the disable phase's and the provisioning's). */
    private val adminApiModule = object : AdminModule {
        override fun getAdminApi(): AdminApi =
            DeviceAdminFactory().createKnoxPolicyCoordinator(appConfig.context, infoComponent.getKnoxInfo(), infoComponent.getMonitorInfo())
        override fun getDeactivateAdminUseCase(): DeactivateAdminUseCase = Injector.deactivateAdminUseCase
    }
    /** The Knox licence policy and the KPE-licence flag (the disable phase's and the provisioning's). */
    private val knoxLicenseModule = object : ReceiverModule {
        override fun getKnoxLicensePolicy(): KnoxLicensePolicy = Injector.knoxLicensePolicy
        override fun getSetKpeLicenseWasActivatedUseCase(): SetKpeLicenseWasActivatedUseCase = KnoxLicenseWriter(knoxLicenseRepository)
        override fun getKnoxLicenseRepository(): KnoxLicenseRepository = Injector.knoxLicenseRepository
    }

    private fun buildDisableMonitorInteractor(): DisableMonitorInteractor = monitorInteractorsComponent.getDataSource()

    /** The disable with a wipe (the component's WipeDeviceInteractorImpl). */
    private fun buildWipeDeviceComponent(): LifecycleDisableComponent = object : LifecycleDisableComponent {
        override fun getWipeDeviceInteractor(): WipeDeviceInteractor = monitorInteractorsComponent.getSessionStore()
    }

    /** The monitor service's stop (the disable phase), its start (the init phase), the wake lock policy (the compliance phase and the services' interactors) and the locked-boot service's interactors: AppComponent. */
    val appComponent: AppComponent by appLazy {
        AppComponent(
            DependencyModule(), contextComponent, assignablesComponent, bootInfoComponent, eventBusComponent, eventsProvider,
            object : SocketServerComponent { // the connection part's factories, read when the locked-boot interactors are built
                override fun getSocketServerConnectionFactory() = socketServerComponent.getSocketServerConnectionFactory()
                override fun getCommandExecutorFactory() = socketServerComponent.getCommandExecutorFactory()
            }
        )
    }

    private val monitorServiceApi: ApiModule get() = appComponent

    /** The compliance phase (CompliancePhaseComponent over ComplianceModule): event queue, wake lock, assignable workers, device info, sync schedule. */
    private fun buildComplianceInteractor(): ComplianceInteractor = CompliancePhaseComponent(
        ComplianceModule(), contextComponent, assignablesComponent, deviceComponent, eventsProvider, grayScreenData,
        inventoryComponent, lifecyclePhaseComponent, monitorServiceApi, screenLockProvider
    ).getAppSettings()

    private fun buildLifecycleQueue(): LifecycleEventQueue {
        val context = appConfig.context
        val phaseRepository = lifecyclePhaseComponent.getPhaseRepository()
        val wipe = deviceComponent.getWipeDeviceUseCase()
        // BootDependencyModule: the boot interactor over the boot action handler
        val boot = BootInteractorImpl(
            FileLogger(context, null, true),
            GrayScreenModule().provideWipeDeviceHandler(context, wipe, grayScreenComponent.viewModelProvider.get()),
            GrayScreenModule().provideDeviceRepository(context), rebootDeviceUseCase, wipe, context,
            bootInfoComponent.getBootInfoRepository(), phaseRepository,
            MonitorBootActionHandler(context, FileLogger(context, null, true), eventBus)
        )
        return MonitorLifecycleFactory().createDispatcher(
            phaseRepository, { complianceInteractor.start() }, monitorInfoComponent.startMonitorServiceProvider.get(),
            { disableMonitorInteractor.startDisable() },
            object : WipeDeviceInteractor {
                override fun startWipe(forceWipe: Boolean) = lifecycleDisableComponent.getWipeDeviceInteractor().startWipe(forceWipe)
            },
            infoComponent.getMonitorInfo(), { inKme, visible -> enrollmentInteractor.startEnrollment(inKme, visible) },
            { initPhaseInteractor.startInit() },
            { inKme, byUser, container -> provisionInteractor.startProvision(inKme, byUser, container) },
            { relaunch, pin -> workProfileProvisionInteractor.startProvision(relaunch, pin) },
            JobHolder { upgradeInteractor.job }, boot
        )
    }

    /**
     * The inventory (InventoryModule's updaters, as the component builds them): the device info report and the
     * inventory update the synchronise command sends, each part as a device info event.
     */
    private fun buildInventory(context: Context) {
        val monitorInfo = infoComponent.getMonitorInfo()
        val knoxInfo = infoComponent.getKnoxInfo()
        val simCardInfo = telephonyComponent.getSimCardInfoUseCase()
        registerDeviceInfoUseCase = ServicesModule().provideDeviceInfoSender(
            advancedDeviceInfo, infoComponent.getDeviceInfo(), ServicesModule().provideContainerTypeInfoUseCase(knoxInfo, monitorInfo),
            simCardInfo, securityServiceComponent.ipAddressTracker, knoxInfo,
            configurationComponent.getMonitorConfigRepository(), monitorInfo,
            settingsComponent.createTokenStore(), eventsProvider.createStateStore(),
            telephonyComponent.roamingProvider(), sendUniversalEventUseCase
        )
        val inventory = ComponentImpl(
            InventoryModule(), eventsProvider, infoComponent, locationComponent, passwordProvider, screenLockProvider, telephonyProvider
        )
        inventoryComponent = inventory
        // a pending system update (the admin receiver's callback) sends the security patch part again
        networkComponent = object : NetworkAccessModule {
            override fun handleSystemUpdate() = inventory.getSecurityPatchInfoUpdater().report()
        }
        roamingTracker = inventory.simInfoUpdater
        updateInventoryUseCase = inventoryComponent.getInventoryUpdater()
    }

    /**
     * Notifications: the presenter (channels, notices, the service notification) and the mapper of
     * their tap actions, which the tap dispatcher (NotificationActionActivity) reads back.
     */
    class NotificationPresenterComponent(private val context: Context) : NotificationPresenterProvider {
        private val module = WifiSettingsModule()
        private val mapper: ActionMapper = module.provideActionNetworkMapper()
        private val notificationPresenter: NotificationPresenter = module.provideNotificationPresenter(context, mapper)

        override fun getNotificationPresenter(): NotificationPresenter = notificationPresenter

        /** The direct-boot monitor service's notification. */
        fun notificationBuilder(): NotificationBuilder = NotificationBuilder(context)

        fun inject(activity: NotificationActionActivity) {
            activity.notificationPresenter = notificationPresenter
            activity.mapper = mapper
        }
    }

    /**
     * Device control: the reboot (owner API, else Knox, else system), the wipe (owner API, else
     * Knox; factory reset allowed first, or a paused monitor's work profile signalled gone) and the
     * device time.
     */
    class DeviceComponent(private val context: Context, private val monitorInfo: MonitorInfo) : ServiceModule {
        private val wipePolicy: WipeDeviceUseCase by lazy {
            MonitorFactory().createWorkProfileSyncSource(context, monitorInfo, workProfileIntentSupervisor)
        }
        private val wipe = object : WipeDeviceUseCase {
            override fun wipe(needsForceWipe: Boolean) = wipePolicy.wipe(needsForceWipe)
        }

        override fun getRebootDeviceUseCase(): RebootDeviceUseCase = Injector.rebootDeviceUseCase

        override fun getWipeDeviceUseCase(): WipeDeviceUseCase = wipe

        /** The device time (Knox, else the owner API), its alarms re-armed (as MonitorFactory builds it). */
        override fun getSetDeviceTimeUseCase(): SetDeviceTimeUseCase = setDeviceTime

        /** The default protection's policies (the disable phase turns them off). */
        override fun getDeviceRestrictionPolicy(): ScreenPinningPolicy = ServiceFactoryModule().createKnoxPolicyManager(context, infoComponent.getKnoxInfo())
        override fun getWifiConfigLockdownPolicy(): WifiConfigLockdownPolicy = ServiceFactoryModule().createMonitorDisplayController(context, infoComponent.getKnoxInfo(), monitorInfo)
        override fun getMultiUserPolicy(): MultiUserPolicy = ServiceFactoryModule().createKnoxDeviceController(context, infoComponent.getKnoxInfo())
        override fun getForbiddenAppsPolicy(): ForbiddenAppsPolicy = applicationsComponent.getForbiddenAppsPolicy()
        override fun getRegisterDeviceInfoUseCase(): RegisterDeviceInfoUseCase = Injector.registerDeviceInfoUseCase

        private val setDeviceTime: SetDeviceTimeUseCase by lazy {
            MonitorFactory().createKnoxStatusSource(context, KnoxInfoProvider(context), context.getSystemService(AlarmManager::class.java)!!)
        }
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
        private val phaseRepository: PhaseRepository = PlatformModule().let {
            it.providePhaseRepository(it.provideDeviceInfoFactory(contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository()))
        }

        override fun getPhaseRepository(): PhaseRepository = phaseRepository
        private val phaseCaptions: PhaseLabelFormatter = PlatformModule().provideStorage(contextModule.getContext())
        override fun getSetPhaseUseCase(): SetPhaseUseCase = PlatformModule().provideScheduler(phaseRepository)
        override fun getPhaseLabelFormatter(): PhaseLabelFormatter = phaseCaptions
    }

    /** The SIM card store (corporate, recognized, original and last SIM) in the monitor config. */
    class SimComponent(
        private val deviceInfo: DeviceInfo,
        private val contextModule: ContextModule2,
        private val bootInfoModule: BootInfoModule,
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

        private val telephonyConfig: TelephonyConfigRepository by lazy {
            SimAndTelephonyModule().let {
                it.provideTelephonyConfigRepository(
                    it.createTelephonyConfigDataSourceFactory(
                        contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository()
                    )
                )
            }
        }

        override fun getTelephonyConfigRepository(): TelephonyConfigRepository = telephonyConfig
    }

    /** The connection factory and, over it, the command executor factory (CommandExecutorFactoryModule). */
    class SocketServerComponentImpl(
        module: CommandExecutorFactoryModule,
        contextModule: ContextModule2,
        deviceInfo: DeviceInfo,
        bootInfoModule: BootInfoModule,
        private val connectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>,
    ) : SocketServerComponent {
        private val commandExecutorFactory = module.provideCommandExecutorFactory(
            contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository(), connectionFactory
        )

        override fun getSocketServerConnectionFactory(): DirectBootAwareLazyFactory<SocketServerConnection> = connectionFactory

        override fun getCommandExecutorFactory(): DirectBootAwareLazyFactory<CommandExecutor> = commandExecutorFactory
    }

    /** The work intervals, stored normalized in the monitor config. */
    class WorkScheduleComponent(
        deviceInfo: DeviceInfo,
        contextModule: ContextModule2,
        bootInfoModule: BootInfoModule
    ) : StorageModule {
        private val module = WorkScheduleModule()
        private val workIntervalRepository: WorkIntervalRepository = module.createWorkIntervalRepository(
            module.createWorkIntervalDataSourceFactory(
                contextModule.getContext(), deviceInfo, bootInfoModule.getBootInfoRepository()
            )
        )

        override fun getSetNormalizedWorkIntervalsUseCase(): SetNormalizedWorkIntervalsUseCase =
            module.createWorkIntervalChecker(workIntervalRepository)

        val checkIsWorkTimeScheduleSetUseCase: CheckIsWorkTimeScheduleSetUseCase = module.createWorkIntervalPolicy(workIntervalRepository)
        val checkIsWorkTimeUseCase = module.createWorkIntervalScheduler(workIntervalRepository)
        val observeIsWorkTimeUseCase = module.createWorkIntervalTrigger(workIntervalRepository)
    }
}
