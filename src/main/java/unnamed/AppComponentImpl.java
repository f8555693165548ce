/*
 * Wires the event-reporting object graph by hand. The constructor keeps four modules in fields and
 * hands all seven to initialize, which builds a chain of Provider objects in which later providers
 * are constructed with earlier ones. Three of those providers are wrapped in Dagger's DoubleCheck,
 * so the event data source, the EventDispatcher and the SendUniversalEventUseCase are each created
 * once on first get and then shared by all methods that use them. Most factory methods fetch
 * further parts from the modules on each call, reject any null with a NullPointerException, and
 * pass the parts to a module method that builds the requested object.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource;
import ru.nortezo.mcc.events.data.repository.mapper.AppConfigToAttributesMapper;
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesDataMapper;
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesMapper;
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppRuleAttributesMapper;
import ru.nortezo.mcc.events.data.repository.mapper.AssignableToAttributesMapper;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesDataMapper;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesFullDataMapper;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppListAttributesDataMapper;
import ru.nortezo.mcc.events.data.repository.mapper.ProfileToAttributesMapper;
import ru.nortezo.mcc.events.data.repository.mapper.ServerTypeToEventServerMapper;
import ru.nortezo.mcc.events.data.repository.mapper.UserAppStateToAppAttributesDataMapper;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;

public final class AppComponentImpl implements PnModule {
   /**
    * These four are kept after construction because the factory methods call into them on every
    * request. bootInfoModule, deviceInfoModule and mdmModule are used only inside initialize, so
    * they are not stored.
    */
   public final EventRepositoryModule appModule;

   public final MonitorComponents repositoryComponent;

   public final UniversalEventModule networkModule;

   public final ContextModule2 appComponent;

   public AppComponentImpl(
      EventRepositoryModule appModule,
      UniversalEventModule networkModule,
      ContextModule2 appComponent,
      MonitorComponents repositoryComponent,
      BootInfoModule bootInfoModule,
      DeviceInfoModule2 deviceInfoModule,
      MdmComponent mdmModule) {
    this.appModule = appModule;
    this.repositoryComponent = repositoryComponent;
    this.networkModule = networkModule;
    this.appComponent = appComponent;
    // initialize receives the modules as arguments rather than reading fields, so the three
    // modules that are not stored still reach their providers.
    this.initialize(
       appModule, networkModule, appComponent, repositoryComponent, bootInfoModule, deviceInfoModule, mdmModule);
  }

  public DeviceInfoProvider deviceInfoProvider;

  public BootInfoProvider bootInfoProvider;

  public ContextProvider contextProvider;

  /**
   * Assigned a DoubleCheck wrapper in initialize, so every get returns the one data source made on
   * the first call.
   */
  public Provider<DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource>> eventDataSourceProvider;

  public ProcessedProvider settingsFactory;

  public MdmRequestProvider mdmRepositoryProvider;

  public ProcessedProvider userStateFactory;

  public CacheProvider appConfigFactory;

  /**
   * Holds one cached EventDispatcher per component. createSubscriber, createConsentChecker and
   * createMetricsCollector all hand the instance cached here to the use cases they build.
   */
  public Provider<EventDispatcher> schedulerProvider;

  public NoArgSwitchingProvider mapperFactory;

  /**
   * Holds the cached SendUniversalEventUseCase handed to every event repository built below.
   * sendUniversalEventUseCase returns this same instance.
   */
  public Provider<SendUniversalEventUseCase> useCaseProvider;

  /**
   * Builds the providers in dependency order. Each provider is constructed with references to
   * earlier fields, so moving an assignment below its first user would pass null, because the
   * field is still unset at that point.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final EventRepositoryModule appModule,
      final UniversalEventModule networkModule,
      final ContextModule2 appComponent,
      final MonitorComponents repositoryComponent,
      final BootInfoModule bootInfoModule,
      final DeviceInfoModule2 deviceInfoModule,
      final MdmComponent mdmModule) {
    // These three adapters read their module on every get and fail on null. They hold no value of
    // their own.
    this.contextProvider = new ContextProvider(appComponent);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
    this.bootInfoProvider = new BootInfoProvider(bootInfoModule);

    // Constructed with the context, device info and boot info adapters. DoubleCheck makes the
    // first result the only one.
    this.eventDataSourceProvider =
        DoubleCheck.provider(
            new SwitchingProvider7(
                    networkModule,
                    contextProvider,
                    deviceInfoProvider,
                    bootInfoProvider, 3));
    // settingsFactory and userStateFactory share the ProcessedProvider type but wrap different
    // upstream providers: the cached data source and the MDM request adapter.
    this.settingsFactory =
        new ProcessedProvider(
                networkModule, eventDataSourceProvider, 7);
    this.mdmRepositoryProvider = new MdmRequestProvider(mdmModule);
    this.userStateFactory =
        new ProcessedProvider(networkModule, mdmRepositoryProvider, 9);
    this.appConfigFactory =
        new CacheProvider(
                networkModule, contextProvider, 6);
    // The dispatcher is constructed with the three providers assigned just above and is cached, so
    // those three must be assigned first.
    this.schedulerProvider =
        DoubleCheck.provider(
            new SwitchingProvider7(
                    networkModule,
                    settingsFactory,
                    userStateFactory,
                    appConfigFactory, 8));
    this.mapperFactory = new NoArgSwitchingProvider(networkModule, 1);
    // Built last because it is constructed with the cached dispatcher and the mapper provider.
    this.useCaseProvider =
        DoubleCheck.provider(
            new SwitchingProvider(
                    networkModule, schedulerProvider, mapperFactory, 3));
  }

  /**
   * Builds an AppRegistrationListener from six mappers, the send use case and the monitor settings.
   * This method keeps no instance of its own; each call asks appModule again.
   */
  @Override
  public AppRegistrationListener createEventSender() {
    // Each mapper is requested from appModule and checked before the next one is asked for. A null
    // from any of them stops the build with a NullPointerException before the use case or the
    // settings are touched.
    InstalledAppToAppAttributesDataMapper param0Appstate =
        appModule.createInstalledAppToAppAttributesDataMapper();
    if (param0Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    InstalledAppToAppAttributesFullDataMapper param1Appstate =
        appModule.createInstalledAppToAppAttributesFullDataMapper();
    if (param1Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    InstalledAppToAppListAttributesDataMapper param2Appstate =
        appModule.createInstalledAppToAppListAttributesDataMapper();
    if (param2Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    AppRuleToAppAttributesDataMapper param3Appstate =
        appModule.createAppRuleToAppAttributesDataMapper();
    if (param3Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    AppRuleToAppAttributesMapper param4Appstate =
        appModule.createAppRuleToAppAttributesMapper();
    if (param4Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    UserAppStateToAppAttributesDataMapper param5Appstate =
        appModule.createUserAppStateToAppAttributesDataMapper();
    if (param5Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    // No null check here: the value comes from the DoubleCheck provider, not from a module method.
    SendUniversalEventUseCase param6Appstate = useCaseProvider.get();
    // Unlike the mappers, the settings repository comes from repositoryComponent, hence the
    // component-method message.
    MonitorSettingsRepository param7Appstate =
        repositoryComponent.getMonitorSettingsRepository();
    if (param7Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    // Argument order must match createAppEventRepository's parameter list: six mappers, then the
    // use case, then the settings.
    AppRegistrationListener appEventRepository =
        appModule.createAppEventRepository(
            param0Appstate,
            param1Appstate,
            param2Appstate,
            param3Appstate,
            param4Appstate,
            param5Appstate,
            param6Appstate,
            param7Appstate);
    if (appEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return appEventRepository;
  }

  /**
   * Reads the Context straight from appComponent rather than through contextProvider; the null
   * check is the same. It is then combined with the settings repository and the cached use case.
   */
  @Override
  public LocationRegistrar createStatusReporter() {
    Context param0Appstate = appComponent.getContext();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    MonitorSettingsRepository param1Appstate =
        repositoryComponent.getMonitorSettingsRepository();
    if (param1Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    SendUniversalEventUseCase param2Appstate = useCaseProvider.get();
    LocationRegistrar locationRegistrar =
        appModule.createLocationEventRepository(
            param0Appstate, param1Appstate, param2Appstate);
    if (locationRegistrar == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return locationRegistrar;
  }

  /**
   * Each call builds a new AppRegistrationListener via createEventSender. Its eight dependencies
   * are fetched again, and any of their null checks can throw from here.
   */
  @Override
  public AppInstallErrorReporter createUploader() {
    AppRegistrationListener param0Appstate = createEventSender();
    
    AppInstallErrorReporter appInstallErrorReporter =
        this.networkModule.createAppInstallErrorReporter(param0Appstate);
    
    if (appInstallErrorReporter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return appInstallErrorReporter;
  }

  /**
   * Gets its ContainerEventRepository through createInstalledAppSource, so it shares the cached
   * send use case with the other repositories.
   */
  @Override
  public RegisterContainerCreatedUseCase createCertificateStore() {
    ContainerEventRepository param0Appstate = createInstalledAppSource();
    
    RegisterContainerCreatedUseCase registerContainerCreatedUseCase =
        this.networkModule.createContainerCreatedUseCase(param0Appstate);
    
    if (registerContainerCreatedUseCase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return registerContainerCreatedUseCase;
  }

  /**
   * Hands the cached dispatcher to the queue-shutdown factory. createSubscriber and
   * createConsentChecker receive the same instance, so all three act on one queue.
   */
  @Override
  public UniversalEventQueueShutdown createMetricsCollector() {
    EventDispatcher param0Appstate = schedulerProvider.get();
    
    UniversalEventQueueShutdown metricsCollector =
        this.networkModule.createUniversalEventQueueShutdown(param0Appstate);
    
    if (metricsCollector == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return metricsCollector;
  }

  /**
   * Four mappers are fetched and checked in turn, then combined with the cached send use case in
   * createAssignableEventRepository. A null anywhere throws before the repository is made.
   */
  @Override
  public AssignableEventRepository createProfileSource() {
    ProfileToAttributesMapper param0Appstate =
        appModule.createProfileToAttributesMapper();
    if (param0Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    AppConfigToAttributesMapper param1Appstate =
        appModule.createAppConfigToAttributesMapper();
    if (param1Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    AppRuleToAppRuleAttributesMapper param2Appstate =
        appModule.createAppRuleToAppRuleAttributesMapper();
    if (param2Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    AssignableToAttributesMapper param3Appstate =
        appModule.createAssignableToAttributesMapper();
    if (param3Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    SendUniversalEventUseCase param4Appstate = useCaseProvider.get();
    AssignableEventRepository assignableEventRepository =
        appModule.createAssignableEventRepository(
            param0Appstate, param1Appstate, param2Appstate, param3Appstate, param4Appstate);
    if (assignableEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return assignableEventRepository;
  }

  /**
   * Needs only the cached send use case. Like createAppSource, createServerRepository and
   * createInstalledAppSource, it delegates straight to an appModule method.
   */
  @Override
  public ScreenLockEventRepository createRuleStore() {
    SendUniversalEventUseCase param0Appstate = useCaseProvider.get();
    
    ScreenLockEventRepository screenLockEventRepository =
        this.appModule.createScreenLockEventRepository(param0Appstate);
    
    if (screenLockEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return screenLockEventRepository;
  }

  /**
   * The first dispatcher request from any method creates the dispatcher through the wrapped
   * provider; later calls reuse it.
   */
  @Override
  public StartUniversalEventQueueUseCase createSubscriber() {
    EventDispatcher param0Appstate = schedulerProvider.get();
    
    StartUniversalEventQueueUseCase startUniversalEventQueueUseCase =
        this.networkModule.createUniversalEventQueueStarter(param0Appstate);
    
    if (startUniversalEventQueueUseCase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return startUniversalEventQueueUseCase;
  }

  /**
   * Fetches the use case inline; only the listener returned by networkModule is null-checked.
   */
  @Override
  public DeviceInfoListener getDeviceInfoListener() {
    
    DeviceInfoListener deviceInfoSource =
        this.networkModule.createDeviceInfoListener(useCaseProvider.get());
    
    if (deviceInfoSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return deviceInfoSource;
  }

  /**
   * Takes the Context directly from appComponent, and its networkModule factory needs nothing
   * else.
   */
  @Override
  public DeviceInfoPublisher createStateStore() {
    Context param0Appstate = appComponent.getContext();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    
    DeviceInfoPublisher deviceInfoPublisher =
        this.networkModule.createEventContextSource(param0Appstate);
    
    if (deviceInfoPublisher == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return deviceInfoPublisher;
  }

  /**
   * Reuses the dispatcher cached in schedulerProvider. getCleanUniversalEventQueueUseCase
   * delegates here, so both give their use case that same dispatcher.
   */
  @Override
  public CleanUniversalEventQueueUseCase createConsentChecker() {
    EventDispatcher param0Appstate = schedulerProvider.get();
    
    CleanUniversalEventQueueUseCase cleanUniversalEventQueueUseCase =
        this.networkModule.createUniversalEventSink(param0Appstate);
    
    if (cleanUniversalEventQueueUseCase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cleanUniversalEventQueueUseCase;
  }

  @Override
  public PolicyEventRepository createAppSource() {
    SendUniversalEventUseCase param0Appstate = useCaseProvider.get();
    
    PolicyEventRepository policyEventRepository =
        this.appModule.createPolicyEventRepository(param0Appstate);
    
    if (policyEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return policyEventRepository;
  }

  /**
   * Settings come first from repositoryComponent, then the server-type mapper from appModule. Each
   * is checked before the cached use case is read.
   */
  @Override
  public ConnectionEventRepository createEventClient() {
    MonitorSettingsRepository param0Appstate =
        repositoryComponent.getMonitorSettingsRepository();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    ServerTypeToEventServerMapper param1Appstate =
        appModule.createServerTypeToEventServerMapper();
    if (param1Appstate == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    SendUniversalEventUseCase param2Appstate = useCaseProvider.get();
    ConnectionEventRepository connectionEventRepository =
        appModule.createConnectionEventRepository(
            param0Appstate, param1Appstate, param2Appstate);
    if (connectionEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return connectionEventRepository;
  }

  /**
   * Like createUploader, this rebuilds the AppRegistrationListener through createEventSender on every
   * call.
   */
  @Override
  public RegisterAppUninstallErrorUseCase createSettingsStore() {
    AppRegistrationListener param0Appstate = createEventSender();
    
    RegisterAppUninstallErrorUseCase appStateSource =
        this.networkModule.createAppUninstallErrorReporter(param0Appstate);
    
    if (appStateSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return appStateSource;
  }

  @Override
  public LicenseEventRepository createServerRepository() {
    SendUniversalEventUseCase param0Appstate = useCaseProvider.get();
    
    LicenseEventRepository licenseEventRepository =
        this.appModule.createLicenseEventRepository(param0Appstate);
    
    if (licenseEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return licenseEventRepository;
  }

  /**
   * Also used by createCertificateStore, so changes to this repository's wiring affect that use
   * case too.
   */
  @Override
  public ContainerEventRepository createInstalledAppSource() {
    SendUniversalEventUseCase param0Appstate = useCaseProvider.get();
    
    ContainerEventRepository containerEventRepository =
        this.appModule.createContainerEventRepository(param0Appstate);
    
    if (containerEventRepository == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return containerEventRepository;
  }

  /**
   * Exposes the cached instance itself, the same object every event repository here receives.
   */
  @Override
  public SendUniversalEventUseCase sendUniversalEventUseCase() {
    return useCaseProvider.get();
  }

  /** The queue's clean-up, as createConsentChecker builds it. */
  @Override
  public CleanUniversalEventQueueUseCase getCleanUniversalEventQueueUseCase() {
    return createConsentChecker();
  }

  /** The queue itself: the one dispatcher every use case here works on. */
  @Override
  public EventDispatcher getUniversalEventQueue() {
    return schedulerProvider.get();
  }

  /**
   * Holds one slot per constructor argument. The private constructor means only code inside
   * AppComponentImpl can create it.
   */
  public static final class Builder {
    public EventRepositoryModule appModule;

    public UniversalEventModule networkModule;

    public ContextModule2 appComponent;

    public MonitorComponents repositoryComponent;

    public BootInfoModule bootInfoModule;

    public DeviceInfoModule2 deviceInfoModule;

    public MdmComponent mdmModule;

    private Builder() {
    }
  }

  /**
   * Adapts ContextModule2.getContext to Provider so it can be passed to other providers. Every get
   * asks the module again and throws rather than returning null.
   */
  public static final class ContextProvider implements Provider<Context> {
    public final ContextModule2 component;

    public ContextProvider(ContextModule2 component) {
      this.component = component;
    }

    @Override
    public Context get() {
      Context param0Appstate = component.getContext();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  /**
   * Same adapter pattern for DeviceInfo: no caching, and a null from the module throws on each
   * get.
   */
  public static final class DeviceInfoProvider implements Provider<DeviceInfo> {
    public final DeviceInfoModule2 module;

    public DeviceInfoProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public DeviceInfo get() {
      DeviceInfo param0Appstate = module.getDeviceInfo();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  /**
   * Same adapter pattern for the boot info repository used by the cached data source provider.
   */
  public static final class BootInfoProvider implements Provider<BootInfoRepository> {
    public final BootInfoModule module;

    public BootInfoProvider(BootInfoModule module) {
      this.module = module;
    }

    @Override
    public BootInfoRepository get() {
      BootInfoRepository param0Appstate = module.getBootInfoRepository();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }

  /**
   * Same adapter pattern for the MDM request repository behind userStateFactory.
   */
  public static final class MdmRequestProvider implements Provider<MdmRequestRepository> {
    public final MdmComponent module;

    public MdmRequestProvider(MdmComponent module) {
      this.module = module;
    }

    @Override
    public MdmRequestRepository get() {
      MdmRequestRepository param0Appstate = module.getMdmRequestRepository();
      if (param0Appstate == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return param0Appstate;
    }
  }
}
