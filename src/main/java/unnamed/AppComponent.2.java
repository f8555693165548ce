// Parked from AppComponent.java (the first commit's text; not built): the monitor service's graph
// (its init and shutdown interactors, the runtime receivers, the monitor service's injection) over
// ~20 merged factories written nowhere (AppRuleCheckFactory, ReceiversFactory, LifecycleListenersFactory,
// InitServiceInteractorFactory, ShutdownServiceInteractorFactory, ...), modules StatusModule, SourceModule,
// AddWifiConfigModule, NetworkRestrictionModule, RemoteFeatureModule, AppComponentsModule and receiver
// types (WalletReceiver, HashReceiver, LogReceiver, ...) written nowhere. The built part keeps the
// ApiModule getters (stop, start, wake lock policy), the locked-boot service's injection and their providers
// (the fields and constructor lines it holds are no longer repeated here).
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;
import android.os.PowerManager;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.UpgradeReceiver;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.commands.CommandCacheCleaner;
import ru.nortezo.mcc.commands.CommandExecutor;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService;
import ru.nortezo.mcc.monitorservice.framework.MonitorService;
import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver;

public final class AppComponent implements ApiModule {
  public final NotificationPresenterProvider injectMonitorService;

  /**
   * These fields are public and not final. Reassigning one after construction does not reach
   * factories that already captured the old reference, so the graph would then hold two different
   * objects for one role.
   */
  public ServiceStateProvider serviceStateProvider;

  public StorageInfoProvider storageInfoProvider;

  public FileDescriptorProvider fileDescriptorProvider;

  public ServiceRegistryProvider serviceRegistryProvider;

  public LockProvider lockProvider;

  public ContainerInteractorFactory containerInteractorFactory;

  public ReceiverProvider receiverProvider;

  public MonitorInfoProvider monitorInfoProvider;

  public AppRuleCheckFactory appRuleCheckFactory;

  public NetworkStateProvider networkStateProvider;

  public SourceHolderFactoryProvider sourceHolderFactoryProvider;

  public BrokerProvider brokerProvider;

  public HardwareInteractorFactory hardwareInteractorFactory;

  public EventStoreProvider eventStoreProvider;

  public WakeLockPolicyFactory containerCreationStatusFactory;

  public MonitorSettingsProvider monitorSettingsProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public LocationProvider2 locationProvider;

  public LinkProvider linkProvider;

  public MonitorStateFactory monitorStateFactory;

  public MessageProvider messageProvider;

  public Provider<CheckPasswordTokenActivationTask> checkPasswordTokenActivationTaskProvider;

  public SmsProvider smsProvider;

  public ActivationTaskFactory passwordTokenActivationFactory;

  public JobProvider jobProvider;

  public NetworkRestrictionFactory networkRestrictionFactory;

  public ErrorProvider errorProvider;

  public Provider<AppInstallReceiver> appInstallReceiverProvider;

  public Provider<PackageChangeReceiver> packageChangeReceiverProvider;

  public Provider<HashReceiver> hashReceiverProvider;

  public Provider<LogReceiver> logReceiverProvider;

  public Provider<EmailReceiverStub> emailReceiverProvider;

  public Provider<ConnectivityReceiver> connectivityReceiverProvider;

  public Provider<MobileServiceStateReceiver> mobileServiceStateReceiverProvider;

  public Provider<NetworkStateReceiver> networkStateReceiverProvider;

  public Provider<ScheduleReceiver> scheduleReceiverProvider;

  public Provider<ShutdownReceiver> shutdownReceiverProvider;

  public Provider<WalletReceiver> walletReceiverProvider;

  public Provider<SipCallStateReceiver> sipCallStateReceiverProvider;

  public Provider<SmsReceiver> smsReceiverProvider;

  public Provider<SmsSentReceiver> smsSentReceiverProvider;

  public Provider<TimeChangeReceiver> timeChangeReceiverProvider;

  public SendEventUseCaseProvider sendEventUseCaseProvider;

  public Provider<TimeChangedReceiver> timeChangedReceiverProvider;

  public Provider<UpgradeReceiver> upgradeReceiverProvider;

  public Provider<CallStateReceiver> callStateReceiverProvider;

  public Provider<BroadcastReceiverProvider> broadcastReceiverProvider;

  public ReceiverRegistrationFactory receiverRegistrationFactory;

  public DeviceWatchProvider deviceWatchProvider;

  public Provider<DeviceWatcher> deviceWatcherProvider;

  public Provider<DeviceWatchController> deviceWatchControllerProvider;

  public DeviceWatchInteractorFactory deviceWatchInteractorFactory;

  public ImageCacheProvider imageCacheProvider;

  public MetaDataProvider metaDataProvider;

  public DeviceRegistrationFactory deviceRegistrationFactory;

  public InstallEventProvider installEventProvider;

  public ActivationTaskFactory installEventFactory;

  public MailClientProvider mailClientProvider;

  public FileIndexProvider fileIndexProvider;

  public DeviceWatchFactory ipAddressFactory;

  public IdentityProvider identityProvider;

  public MediaUnitProvider mediaUnitProvider;

  public ReceiverRegistrationFactory simCardFactory;

  public ProcessedHolderFactoryProvider processedHolderFactoryProvider;

  public DeviceWatchInteractorFactory holderRepositoriesFactory;

  public KeyFactoryProvider keyFactoryProvider;

  public PasswordTokenCheckFactory screenLockRestoreFactory;

  public ConfigDataProvider configDataProvider;

  public DeviceRegistrationFactory profileApplicationFactory;

  public ConnectionProvider connectionProvider;

  public NetworkEventProvider networkEventProvider;

  public VendorInfoProvider vendorInfoProvider;

  public AssignablesListenerProvider assignablesListenerProvider;

  public CommandCacheCleanerProvider commandCacheCleanerProvider;

  public UserManagerProvider userManagerProvider;

  public OverlayProvider overlayProvider;

  public InputStateProvider inputStateProvider;

  public VendorProvider vendorProvider;

  public ZoneProvider zoneProvider;

  public XmlNodeProvider xmlNodeProvider;

  public RemoteFeatureProvider remoteFeatureProvider;

  public QueueLogProvider queueLogProvider;

  public Provider<LifecycleListeners> lifecycleListenersProvider;

  public Provider<LifecycleDispatcher> lifecycleDispatcherProvider;

  public LifecycleInteractorFactory lifecycleInteractorFactory;

  public KeyPairProvider keyPairProvider;

  public WakeLockPolicyFactory permissionsPollingFactory;

  public MediaEngineProvider mediaEngineProvider;

  public Provider<InitServiceInteractor> initServiceInteractorProvider;

  public ReservationProvider reservationProvider;

  public CertificateProvider certificateProvider;

  public GroupProvider groupProvider;

  public DeviceRegistrationFactory lifecycleShutdownFactory;

  public AppRuleCheckFactory receiverShutdownFactory;

  public LifecycleInteractorFactory deviceWatchShutdownFactory;

  public Provider<ShutdownServiceInteractor> shutdownServiceInteractorProvider;

  /**
   * Builds the whole object graph in one pass. Each field is assigned before any later line hands
   * it to another factory, so the statement order is a dependency order. Moving a line above the
   * assignment of a field it reads passes null into that factory. The modules are stored as given,
   * with no null checks.
   */
  public AppComponent(AppComponentsModule appComponentsModule, DependencyModule dependencyModule,
      ContextModule2 contextModule, CoreModule coreModule, Providers providers,
      ComponentPair componentPair, AppServices appServices, SourceModule sourceModule,
      MonitorComponents monitorComponents, ServiceModule serviceModule,
      BootInfoModule bootInfoModule, EventBusModule eventBusModule,
      PnModule pnModule, AddWifiConfigModule addWifiConfigModule,
      DeviceInfoModule2 deviceInfoModule, IdentityModule identityModule,
      StatusModule statusModule, ReceiverModule receiverModule,
      NetworkRestrictionModule networkRestrictionModule,
      NotificationPresenterProvider notificationPresenter, ScheduleModule scheduleModule,
      HandlerModule handlerModule, StateModule2 stateModule, SessionModule2 sessionModule,
      LogModule logModule, NoFactoryResetRestrictionProvider noFactoryResetRestrictionProvider,
      ComponentProvider componentProvider, RemoteFeatureModule remoteFeatureModule,
      WakeUpModule wakeUpModule) {
    this.injectMonitorService = notificationPresenter;
    // The module fields, the power manager and wake lock policy, process, key store, scheduler (id 9), context,
    // direct-boot, event handler and media volume providers and the locked-boot interactors are built by
    // AppComponent.java's constructor; the lines below read them from there.
    this.serviceStateProvider = new ServiceStateProvider(deviceInfoModule);
    this.storageInfoProvider = new StorageInfoProvider(deviceInfoModule);
    this.fileDescriptorProvider = new FileDescriptorProvider(coreModule);
    this.serviceRegistryProvider = new ServiceRegistryProvider(statusModule);
    this.lockProvider = new LockProvider(appServices);
    // The last argument differs between uses of the same factory class in this constructor. Keep
    // it unchanged when moving or copying the line.
    this.containerInteractorFactory = new ContainerInteractorFactory(dependencyModule, storageInfoProvider, fileDescriptorProvider, serviceRegistryProvider, lockProvider, 0);
    this.receiverProvider = new ReceiverProvider(appServices);
    this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
    this.appRuleCheckFactory = new AppRuleCheckFactory(dependencyModule, receiverProvider, monitorInfoProvider, 0);
    this.networkStateProvider = new NetworkStateProvider(sourceModule);
    this.sourceHolderFactoryProvider = new SourceHolderFactoryProvider(appServices);
    this.brokerProvider = new BrokerProvider(sourceModule);
    this.hardwareInteractorFactory = new HardwareInteractorFactory(dependencyModule, networkStateProvider, sourceHolderFactoryProvider, brokerProvider, 7);
    this.eventStoreProvider = new EventStoreProvider(statusModule);
    this.containerCreationStatusFactory = new WakeLockPolicyFactory(dependencyModule, eventStoreProvider, 0);
    this.monitorSettingsProvider = new MonitorSettingsProvider(monitorComponents);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
    this.locationProvider = new LocationProvider2(scheduleModule);
    this.linkProvider = new LinkProvider(stateModule);
    this.monitorStateFactory = new MonitorStateFactory(dependencyModule, monitorSettingsProvider, deviceInfoProvider, locationProvider, linkProvider, sourceHolderFactoryProvider, keyStoreProvider, 2);
    this.messageProvider = new MessageProvider(scheduleModule);
    this.checkPasswordTokenActivationTaskProvider = DoubleCheck.provider(new PasswordTokenCheckFactory(dependencyModule, messageProvider, 1));
    this.smsProvider = new SmsProvider(componentProvider);
    this.passwordTokenActivationFactory = new ActivationTaskFactory(dependencyModule, smsProvider, 0);
    this.jobProvider = new JobProvider(networkRestrictionModule);
    this.networkRestrictionFactory = new NetworkRestrictionFactory(dependencyModule, jobProvider, 15);
    this.errorProvider = new ErrorProvider(receiverModule);
    // The same factory class is reused with a different last argument (0 to 3) for fields that
    // expect different receiver types. Only that argument tells the uses apart, so it must stay
    // paired with its field as written. The same holds for the other four receiver factory classes
    // below.
    this.appInstallReceiverProvider = DoubleCheck.provider(new AppInstallReceiverFactory(appComponentsModule, 0));
    this.packageChangeReceiverProvider = DoubleCheck.provider(new PackageChangeReceiverFactory(appComponentsModule, 0));
    this.hashReceiverProvider = DoubleCheck.provider(new HashReceiverFactory(appComponentsModule, 0));
    this.logReceiverProvider = DoubleCheck.provider(new LogReceiverFactory(appComponentsModule, 0));
    this.emailReceiverProvider = DoubleCheck.provider(new EmailReceiverFactory(appComponentsModule, 0));
    this.connectivityReceiverProvider = DoubleCheck.provider(new AppInstallReceiverFactory(appComponentsModule, 1));
    this.mobileServiceStateReceiverProvider = DoubleCheck.provider(new PackageChangeReceiverFactory(appComponentsModule, 1));
    this.networkStateReceiverProvider = DoubleCheck.provider(new HashReceiverFactory(appComponentsModule, 1));
    this.scheduleReceiverProvider = DoubleCheck.provider(new LogReceiverFactory(appComponentsModule, 1));
    this.shutdownReceiverProvider = DoubleCheck.provider(new EmailReceiverFactory(appComponentsModule, 1));
    this.walletReceiverProvider = DoubleCheck.provider(new AppInstallReceiverFactory(appComponentsModule, 2));
    this.sipCallStateReceiverProvider = DoubleCheck.provider(new PackageChangeReceiverFactory(appComponentsModule, 2));
    this.smsReceiverProvider = DoubleCheck.provider(new HashReceiverFactory(appComponentsModule, 2));
    this.smsSentReceiverProvider = DoubleCheck.provider(new LogReceiverFactory(appComponentsModule, 2));
    this.timeChangeReceiverProvider = DoubleCheck.provider(new AppInstallReceiverFactory(appComponentsModule, 3));
    this.sendEventUseCaseProvider = new SendEventUseCaseProvider(pnModule);
    // Reads timeChangeReceiverProvider and sendEventUseCaseProvider. Both are assigned on the two
    // lines above and must stay above it.
    this.timeChangedReceiverProvider = DoubleCheck.provider(new SwitchingProvider(appComponentsModule, timeChangeReceiverProvider, sendEventUseCaseProvider, 11));
    this.upgradeReceiverProvider = DoubleCheck.provider(new PackageChangeReceiverFactory(appComponentsModule, 3));
    // The argument list is positional. It passes timeChangedReceiverProvider before
    // timeChangeReceiverProvider, and every receiver provider above must already be assigned.
    // Adding a receiver means changing both this list and the factory's constructor in the same
    // order.
    this.callStateReceiverProvider = DoubleCheck.provider(new ReceiversFactory(dependencyModule, appInstallReceiverProvider,
        packageChangeReceiverProvider, hashReceiverProvider, logReceiverProvider, emailReceiverProvider,
        connectivityReceiverProvider, mobileServiceStateReceiverProvider, networkStateReceiverProvider,
        scheduleReceiverProvider, shutdownReceiverProvider, walletReceiverProvider, sipCallStateReceiverProvider,
        smsReceiverProvider, smsSentReceiverProvider, timeChangedReceiverProvider, timeChangeReceiverProvider,
        upgradeReceiverProvider));
    // This provider feeds both receiverRegistrationFactory (start path) and
    // receiverShutdownFactory at line 393. Start and shutdown thus work against the same provider
    // object.
    this.broadcastReceiverProvider = DoubleCheck.provider(new PasswordTokenCheckFactory(dependencyModule, callStateReceiverProvider, 0));
    this.receiverRegistrationFactory = new ReceiverRegistrationFactory(dependencyModule, contextProvider, broadcastReceiverProvider, 0);
    this.deviceWatchProvider = new DeviceWatchProvider(componentProvider);
    this.deviceWatcherProvider = DoubleCheck.provider(new DeviceWatchFactory(dependencyModule, deviceWatchProvider, 0));
    // Passed to deviceWatchInteractorFactory for start and to deviceWatchShutdownFactory at line
    // 394. Both paths share this one provider object.
    this.deviceWatchControllerProvider = DoubleCheck.provider(new WakeLockPolicyFactory(dependencyModule, deviceWatcherProvider, 1));
    this.deviceWatchInteractorFactory = new DeviceWatchInteractorFactory(dependencyModule, contextProvider, deviceWatchControllerProvider, 0);
    this.imageCacheProvider = new ImageCacheProvider(serviceModule);
    this.metaDataProvider = new MetaDataProvider(identityModule);
    this.deviceRegistrationFactory = new DeviceRegistrationFactory(dependencyModule, imageCacheProvider, metaDataProvider, 0);
    this.installEventProvider = new InstallEventProvider(addWifiConfigModule);
    this.installEventFactory = new ActivationTaskFactory(dependencyModule, installEventProvider, 1);
    this.mailClientProvider = new MailClientProvider(appServices);
    this.fileIndexProvider = new FileIndexProvider(serviceModule);
    this.ipAddressFactory = new DeviceWatchFactory(dependencyModule, fileIndexProvider, 1);
    this.identityProvider = new IdentityProvider(componentProvider);
    this.mediaUnitProvider = new MediaUnitProvider(componentProvider);
    this.simCardFactory = new ReceiverRegistrationFactory(dependencyModule, identityProvider, mediaUnitProvider, 1);
    this.processedHolderFactoryProvider = new ProcessedHolderFactoryProvider(appServices);
    this.holderRepositoriesFactory = new DeviceWatchInteractorFactory(dependencyModule, sourceHolderFactoryProvider, processedHolderFactoryProvider, 1);
    this.keyFactoryProvider = new KeyFactoryProvider(logModule);
    this.screenLockRestoreFactory = new PasswordTokenCheckFactory(dependencyModule, keyFactoryProvider, 2);
    this.configDataProvider = new ConfigDataProvider(componentPair);
    this.profileApplicationFactory = new DeviceRegistrationFactory(dependencyModule, processedHolderFactoryProvider, configDataProvider, 1);
    this.connectionProvider = new ConnectionProvider(coreModule);
    this.networkEventProvider = new NetworkEventProvider(appServices);
    this.vendorInfoProvider = new VendorInfoProvider(providers);
    this.assignablesListenerProvider = new AssignablesListenerProvider(appServices);
    this.commandCacheCleanerProvider = new CommandCacheCleanerProvider(noFactoryResetRestrictionProvider);
    this.userManagerProvider = new UserManagerProvider(appServices);
    this.overlayProvider = new OverlayProvider(appServices);
    this.inputStateProvider = new InputStateProvider(componentProvider);
    this.vendorProvider = new VendorProvider(sessionModule);
    this.zoneProvider = new ZoneProvider(appServices);
    this.xmlNodeProvider = new XmlNodeProvider(appServices);
    this.remoteFeatureProvider = new RemoteFeatureProvider(remoteFeatureModule);
    this.queueLogProvider = new QueueLogProvider(wakeUpModule);
    // The positional argument order must match the factory's constructor. deviceWatchProvider,
    // directBootCommandFactoryProvider and directBootKeyFactoryProvider are also used by the
    // device-watch and locked-boot graphs, so one instance of each is shared.
    this.lifecycleListenersProvider = DoubleCheck.provider(new LifecycleListenersFactory(dependencyModule, connectionProvider,
        networkEventProvider, vendorInfoProvider, assignablesListenerProvider, commandCacheCleanerProvider,
        directBootCommandFactoryProvider, userManagerProvider, overlayProvider, deviceWatchProvider,
        inputStateProvider, vendorProvider, zoneProvider, xmlNodeProvider, directBootKeyFactoryProvider,
        remoteFeatureProvider, queueLogProvider));
    // Shared by lifecycleInteractorFactory for start and lifecycleShutdownFactory at line 392. It
    // must be assigned after lifecycleListenersProvider, which it wraps.
    this.lifecycleDispatcherProvider = DoubleCheck.provider(new DeviceWatchFactory(dependencyModule, lifecycleListenersProvider, 2));
    this.lifecycleInteractorFactory = new LifecycleInteractorFactory(dependencyModule, contextProvider, lifecycleDispatcherProvider, 0);
    this.keyPairProvider = new KeyPairProvider(handlerModule);
    this.permissionsPollingFactory = new WakeLockPolicyFactory(dependencyModule, keyPairProvider, 2);
    this.mediaEngineProvider = new MediaEngineProvider(monitorComponents);
    // Needs every start-path provider and factory assigned above, including wakeLockPolicyProvider
    // from the top of the constructor. Arguments are positional, so swapping two of the same type
    // compiles but wires them wrongly.
    this.initServiceInteractorProvider = DoubleCheck.provider(new InitServiceInteractorFactory(dependencyModule,
        serviceStateProvider, containerInteractorFactory, processProvider, appRuleCheckFactory,
        hardwareInteractorFactory, containerCreationStatusFactory, monitorStateFactory,
        checkPasswordTokenActivationTaskProvider, passwordTokenActivationFactory, networkRestrictionFactory,
        schedulerFactory, storageInfoProvider, errorProvider, monitorInfoProvider, receiverRegistrationFactory,
        deviceWatchInteractorFactory, deviceRegistrationFactory, installEventFactory, mailClientProvider,
        ipAddressFactory, simCardFactory, holderRepositoriesFactory, screenLockRestoreFactory,
        profileApplicationFactory, lifecycleInteractorFactory, eventHandlerProvider, permissionsPollingFactory,
        wakeLockPolicyProvider, mediaEngineProvider));
    this.reservationProvider = new ReservationProvider(pnModule);
    this.certificateProvider = new CertificateProvider(appServices);
    this.groupProvider = new GroupProvider(handlerModule);
    this.lifecycleShutdownFactory = new DeviceRegistrationFactory(dependencyModule, contextProvider, lifecycleDispatcherProvider, 2);
    this.receiverShutdownFactory = new AppRuleCheckFactory(dependencyModule, contextProvider, broadcastReceiverProvider, 1);
    this.deviceWatchShutdownFactory = new LifecycleInteractorFactory(dependencyModule, contextProvider, deviceWatchControllerProvider, 1);
    // The shutdown interactor reuses the shutdown factories built on the three lines above, plus
    // the same wakeLockPolicyProvider used by the init interactor.
    this.shutdownServiceInteractorProvider = DoubleCheck.provider(new ShutdownServiceInteractorFactory(dependencyModule,
        reservationProvider, certificateProvider, groupProvider, lifecycleShutdownFactory, receiverShutdownFactory,
        deviceWatchShutdownFactory, wakeLockPolicyProvider, 1));
  }

  /**
   * Holds one reference per module for AppComponent's constructor. The private constructor means
   * instances can only be made from inside AppComponent.
   */
  public static final class Builder {
    public AppComponentsModule appComponentsModule;
    public DependencyModule dependencyModule;
    public ContextModule2 contextModule;
    public CoreModule coreModule;
    public Providers providers;
    public ComponentPair componentPair;
    public AppServices appServices;
    public SourceModule sourceModule;
    public MonitorComponents monitorComponents;
    public ServiceModule serviceModule;
    public BootInfoModule bootInfoModule;
    public EventBusModule eventBusModule;
    public PnModule pnModule;
    public AddWifiConfigModule addWifiConfigModule;
    public DeviceInfoModule2 deviceInfoModule;
    public IdentityModule identityModule;
    public StatusModule statusModule;
    public ReceiverModule receiverModule;
    public NetworkRestrictionModule networkRestrictionModule;
    public NotificationPresenterProvider notificationPresenterProvider;
    /**
     * Null-checked in the constructor's place of use only. Every module field here is stored
     * without a check, so a module left null surfaces as a NullPointerException when a provider or
     * component method first calls into it, not when the component is built.
     */
    public ScheduleModule scheduleModule;
    public HandlerModule handlerModule;
    public StateModule2 stateModule;
    public SessionModule2 sessionModule;
    public PackageModule packageModule;
    public LogModule logModule;
    public NoFactoryResetRestrictionProvider noFactoryResetRestrictionProvider;
    public ComponentProvider componentProvider;
    public RemoteFeatureModule remoteFeatureModule;
    public Base64Module base64Module;
    public WakeUpModule wakeUpModule;

    private Builder() {
    }
  }

  /**
   * Fields are set in this order. If the presenter is null, the NullPointerException is thrown
   * after initServiceInteractor is already assigned, leaving shutdownServiceInteractor unset on
   * the service.
   */
  public final void injectMonitorService(MonitorService service) {
    // Each get() on the provider is called once per injection.
    service.initServiceInteractor = initServiceInteractorProvider.get();
    // The presenter comes from the module on every injection and is not held by the component.
    NotificationPresenter presenter = injectMonitorService.getNotificationPresenter();
    Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
    service.notificationPresenter = presenter;
    service.shutdownServiceInteractor = shutdownServiceInteractorProvider.get();
  }

  public static final class FileDescriptorProvider implements Provider {
    public final CoreModule module;

    public FileDescriptorProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds containerInteractorFactory only.
      AsyncFlagChecker result = module.getCoreUpdate();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ServiceRegistryProvider implements Provider {
    public final StatusModule module;

    public ServiceRegistryProvider(StatusModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds containerInteractorFactory only.
      ContainerExistsUseCase result = module.getContainerExistsUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class LockProvider implements Provider {
    public final AppServices module;

    public LockProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds containerInteractorFactory only.
      SourceRepository result = module.getSourceRepository();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ReceiverProvider implements Provider {
    public final AppServices module;

    public ReceiverProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds appRuleCheckFactory only.
      CheckAppRuleHoldersUseCase result = module.getAppRuleHolders();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class NetworkStateProvider implements Provider {
    public final SourceModule module;

    public NetworkStateProvider(SourceModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Shares its SourceModule with BrokerProvider.
      CheckIsAyyaHardwareManagerAvailableUseCase result = module.getAyyaAvailabilityUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class BrokerProvider implements Provider {
    public final SourceModule module;

    public BrokerProvider(SourceModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds hardwareInteractorFactory along with NetworkStateProvider.
      HardwareEnabler result = module.getHardwareEnabler();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class EventStoreProvider implements Provider {
    public final StatusModule module;

    public EventStoreProvider(StatusModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Wrapped by containerCreationStatusFactory.
      CheckContainerCreationStatusUseCase result = module.getCheckContainerCreationStatusUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class LocationProvider2 implements Provider {
    public final ScheduleModule module;

    public LocationProvider2(ScheduleModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds monitorStateFactory only.
      PasswordSettingsPolicyFactory result = module.getPasswordSettingsPolicyFactory();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class LinkProvider implements Provider {
    public final StateModule2 module;

    public LinkProvider(StateModule2 module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds monitorStateFactory only.
      NetworkQualityMapper result = module.getNetworkQualityMapper();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class MessageProvider implements Provider {
    public final ScheduleModule module;

    public MessageProvider(ScheduleModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Wrapped by the memoized checkPasswordTokenActivationTaskProvider.
      PasswordTokenPolicy result = module.getPasswordTokenPolicy();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class SmsProvider implements Provider {
    public final ComponentProvider module;

    public SmsProvider(ComponentProvider module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Wrapped by passwordTokenActivationFactory before reaching the init interactor.
      PasswordTokenActivator result = module.getPasswordTokenActivator();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class JobProvider implements Provider {
    public final NetworkRestrictionModule module;

    public JobProvider(NetworkRestrictionModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Wrapped by networkRestrictionFactory before reaching the init interactor.
      ApplyNetworkRestrictionsUseCase result = module.getApplyNetworkRestrictionsUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ErrorProvider implements Provider {
    public final ReceiverModule module;

    public ErrorProvider(ReceiverModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Passed only to the init interactor factory.
      KnoxLicenseEventHandler result = module.getKnoxLicenseEventHandler();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class SendEventUseCaseProvider implements Provider {
    public final PnModule module;

    public SendEventUseCaseProvider(PnModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      SendUniversalEventUseCase result = module.getSendUniversalEventUseCase();
      // Also read by the time-changed receiver at line 323, so that receiver depends on this
      // module.
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  /**
   * Used both for deviceWatcherProvider and inside lifecycleListenersProvider, so both receive
   * this same provider.
   */
  public static final class DeviceWatchProvider implements Provider {
    public final ComponentProvider module;

    public DeviceWatchProvider(ComponentProvider module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // The result type differs from this class's own type, and that result is what both consumers
      // receive.
      DeviceWatchProvider2 result = module.getDeviceWatchProvider();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class MetaDataProvider implements Provider {
    public final IdentityModule module;

    public MetaDataProvider(IdentityModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Paired with ImageCacheProvider in deviceRegistrationFactory.
      UpdateInventoryUseCase result = module.getUpdateInventoryUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class InstallEventProvider implements Provider {
    public final AddWifiConfigModule module;

    public InstallEventProvider(AddWifiConfigModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Wrapped by installEventFactory. The provider itself neither caches nor transforms the
      // value.
      SingleProvider result = module.getSingleProvider();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class MailClientProvider implements Provider {
    public final AppServices module;

    public MailClientProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Passed directly to the init interactor factory.
      MonitorPolicy result = module.getMonitorPolicy();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class FileIndexProvider implements Provider {
    public final ServiceModule module;

    public FileIndexProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds ipAddressFactory. Each call returns whatever the module returns at that moment.
      IpAddressTracker result = module.getIpAddressManager();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class MediaUnitProvider implements Provider {
    public final ComponentProvider module;

    public MediaUnitProvider(ComponentProvider module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Read from the same module as IdentityProvider. A null module fails both.
      MediaUnit result = module.getMediaUnit();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class KeyFactoryProvider implements Provider {
    public final LogModule module;

    public KeyFactoryProvider(LogModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Feeds screenLockRestoreFactory on the start path only.
      MaybeRestoreScreenLockUseCase result = module.getMaybeRestoreScreenLockUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ConfigDataProvider implements Provider {
    public final ComponentPair module;

    public ConfigDataProvider(ComponentPair module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Calls getPrimary on this module type. VendorInfoProvider calls a method of the same name
      // on a different module, so the two are not interchangeable.
      ProfileApplicator result = module.getPrimary();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ConnectionProvider implements Provider {
    public final CoreModule module;

    public ConnectionProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // The result is typed as AppEventsListener, and that type is what the lifecycle listeners
      // receive.
      AppEventsListener result = module.getProfileViewModel();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class NetworkEventProvider implements Provider {
    public final AppServices module;

    public NetworkEventProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      NetworkEventReceiver result = module.getNetworkEvent();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class VendorInfoProvider implements Provider {
    public final Providers module;

    public VendorInfoProvider(Providers module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Same method name as in ConfigDataProvider, but on the Providers module and with a
      // different result type.
      PackageGuard result = module.getPrimary();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class AssignablesListenerProvider implements Provider {
    public final AppServices module;

    public AssignablesListenerProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      AssignablesLifecycleListener result = module.getAssignablesLifecycleListener();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  /**
   * Comes from the same module as the two direct-boot providers. A null module breaks all three at
   * their first get().
   */
  public static final class CommandCacheCleanerProvider implements Provider {
    public final NoFactoryResetRestrictionProvider module;

    public CommandCacheCleanerProvider(NoFactoryResetRestrictionProvider module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      CommandCacheCleaner result = module.getCommandCacheCleaner();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class UserManagerProvider implements Provider {
    public final AppServices module;

    public UserManagerProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      KnoxContainerLifecycleHandler result = module.getKnoxContainerLifecycleHandler();
      // Used only inside the lifecycle listener list.
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class OverlayProvider implements Provider {
    public final AppServices module;

    public OverlayProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      MonitorLocationHandler result = module.getMonitorLocationHandler();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class VendorProvider implements Provider {
    public final SessionModule2 module;

    public VendorProvider(SessionModule2 module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      RootCheckLifecycle result = module.getRootCheckLifecycle();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ZoneProvider implements Provider {
    public final AppServices module;

    public ZoneProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      Reporter result = module.getReporter();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class XmlNodeProvider implements Provider {
    public final AppServices module;

    public XmlNodeProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      ScreenLockComplianceMonitor result = module.getScreenLockComplianceMonitor();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class RemoteFeatureProvider implements Provider {
    public final RemoteFeatureModule module;

    public RemoteFeatureProvider(RemoteFeatureModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      UserAgreementNotifier result = module.getUserAgreementNotifier();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class QueueLogProvider implements Provider {
    public final WakeUpModule module;

    public QueueLogProvider(WakeUpModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only inside the lifecycle listener list.
      WakeUpLifecycleListener result = module.getWakeUpLifecycleListener();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class ReservationProvider implements Provider {
    public final PnModule module;

    public ReservationProvider(PnModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Used only by the shutdown interactor factory.
      AppRestrictionsAction result = module.getAppRestrictionsAction();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class CertificateProvider implements Provider {
    public final AppServices module;

    public CertificateProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // As above, the result type here is SourceProcessor regardless of the getter's name.
      SourceProcessor result = module.getCacheFactory();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  public static final class GroupProvider implements Provider {
    public final HandlerModule module;

    public GroupProvider(HandlerModule module) {
      this.module = module;
    }

    @Override
    public final Object get() {
      // Stop counterpart used by the shutdown interactor, while KeyPairProvider supplies the start
      // use case.
      StopUserDependedPermissionsPollingUseCase result = module.getStopUserDependedPermissionsPollingUseCase();
      Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

}
