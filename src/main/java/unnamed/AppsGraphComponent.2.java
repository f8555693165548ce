/*
 * (SimSettingsRepository below is SimCardStore in the build: PrefsModule.getSimCardStore.)
 * The rest of AppsGraphComponent (not built): AppsGraphComponent.java is its built part (the holder and entity stores, the
 * queue and its worker, the priorities, the repository factories, the certificate use cases, the installed apps
 * registrar, the changed apps reset, the managed-apps cleaner and the app rule synchroniser); the members it builds
 * are no longer repeated here. What waits here needs types or merged providers written nowhere (ServiceFactory's
 * Clock/QueueHolder/SubstitutionSaver inputs, HolderSourceProvider, MappingProvider, ProviderDispatcher's
 * AppCheckModule/MonitorUpdateModule/WifiModule shapes, StatusModule, DataProviderFactory, UploadProvider, SourceHub,
 * DispatchRegistry, KnoxContainerLifecycleHandler, ExitViewModel, ShortcutModule, ...).
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource;
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource;
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb;
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.util.base64.Base64Utils;

public final class AppsGraphComponent implements AppServices {
  /**
   * Only modules that the getter methods below call directly are kept as fields; every other
   * module is used only while initialize runs.
   */
  public final StatusModule statusModule;

  public final EventBusModule eventBusModule;

  public final StateModule stateModule;

  public final StorageModule storageModule;

  public final IdentityModule identityModule;

  public final ProvidersModule providersModule;

  public final DeviceInfoModule2 deviceInfoModule;

  public final CoreModule coreModule;

  /**
   * The provider fields are assigned only in initialize, which the constructor calls, so all of
   * them are set before the constructor returns.
   */
  public MonitorInfoProvider monitorInfoProvider;

  public MdmRepositoryProvider mdmRepositoryProvider;

  public CacheProvider cacheProvider;

  public Base64Provider base64Provider;

  public SettingsRepositoryProvider settingsRepositoryProvider;

  public AssignableModuleProvider assignableModuleProvider;

  public SwitchingProvider2 lazyFactoryProvider;

  public ProcessedProvider processedProvider;

  public SwitchingProvider switchingProvider;

  public AssignableEventRepositoryProvider assignableEventProvider;

  public HolderSourceProvider holderSourceProvider;

  public SwitchingProvider5 switchingProvider5;

  public CreateScheduledTaskUseCaseProvider createScheduledTaskUseCaseProvider;

  public BootStateHolderProvider bootStateHolderProvider;

  public SimSettingsRepositoryProvider simSettingsRepositoryProvider;

  public Action3Provider action3Provider;

  public PhaseUseCaseProvider phaseUseCaseProvider;

  public CertificateRepositoryProvider certificateRepositoryProvider;

  public HolderSourceProvider holderSourceProvider2;

  public MtlsRenewalJobProvider mtlsRenewalJobProvider;

  public Provider<AssignableScheduler> assignableSchedulerProvider;

  public BusProvider busProvider;

  public CheckAppIsSystemUseCaseProvider checkAppIsSystemUseCaseProvider;

  public AppChangeNotifierProvider appChangeNotifierProvider;

  public RootCheckPolicyProvider rootCheckPolicyProvider;

  public HeaderFactory headerFactory;

  public KnoxInfoProvider knoxInfoProvider;

  public UserManagedAppRepositoryProvider userManagedAppRepositoryProvider;

  public CheckIsAppInstalledUseCaseProvider checkIsAppInstalledUseCaseProvider;

  public CheckIsAppEnabledUseCaseProvider checkIsAppEnabledUseCaseProvider;

  public MappingProvider mappingProvider;

  public ProviderDispatcher providerDispatcher;

  public Provider<AppChangeListener> appChangeListenerProvider;

  public ContainerExistsUseCaseProvider containerExistsUseCaseProvider;

  public StatusSourceProvider statusSourceProvider;

  public InstalledAppsProviderProvider installedAppsProviderProvider;

  public AppChangeDetectorProvider appChangeDetectorProvider;

  public ChangedAppListenerProvider changedAppListenerProvider;

  public AssignableItemBinding assignableItemBinding;

  public Provider<DataProvider> dataProvider;

  public CacheProvider cacheProvider2;

  public ResourceGuard resourceGuard;

  public UploadProvider uploadProvider;

  public SwitchingProvider6 switchingProvider6;

  public Provider<KnoxContainerLifecycleHandler> knoxContainerLifecycleHandlerProvider;

  public LocationConfigurationRepositoryProvider locationConfigurationRepositoryProvider;

  public StorageSnapshotProvider storageSnapshotProvider;

  public StorageHolderProvider storageHolderProvider;

  public CheckLocationProviderAvailableUseCaseProvider checkLocationProviderAvailableUseCaseProvider;

  public LocationSettingsPolicyProvider locationSettingsPolicyProvider;

  public LocationStatePolicyProvider locationStatePolicyProvider;

  public StateBuilderProvider stateBuilderProvider;

  public LocationRegistrarProvider locationRegistrarProvider;

  public LocationCollectionUseCaseProvider locationCollectionUseCaseProvider;

  public SourceHub sourceHub;

  public LocationInfoRepositoryProvider locationInfoRepositoryProvider;

  public WorkTimeScheduleUseCaseProvider workTimeScheduleUseCaseProvider;

  public Provider<MonitorLocationHandler> monitorLocationHandlerProvider;

  public SimCardInfoUseCaseProvider simCardInfoUseCaseProvider;

  public PrefsRecordProvider prefsRecordProvider;

  public PrefsSnapshotProvider prefsSnapshotProvider;

  public LockScreenUseCaseProvider lockScreenUseCaseProvider;

  public UnlockScreenUseCaseProvider unlockScreenUseCaseProvider;

  public DispatchRegistry dispatchRegistry;

  public Provider<ScreenLockComplianceMonitor> screenLockComplianceMonitorProvider;

  public ScreenLockConfigRepositoryProvider screenLockConfigRepositoryProvider;

  public ShortcutRepositoryProvider shortcutRepositoryProvider;

  public ShortcutSupervisorProvider shortcutSupervisorProvider;

  public Provider<ExitViewModel> exitViewModelProvider;

  public AppsGraphComponent(ProvidersModule providersModuleParam,
      AssignablesModule assignablesModuleParam, ServiceProviderModule serviceProviderModuleParam,
      ContextModule2 contextModuleParam, CoreModule coreModuleParam,
      SessionModule sessionModuleParam, MonitorComponents monitorComponentsParam,
      BootInfoModule bootInfoModuleParam, EventBusModule eventBusModuleParam,
      PnModule pnModuleParam, DeviceInfoModule2 deviceInfoModuleParam,
      IdentityModule identityModuleParam, StatusModule statusModuleParam,
      StateModule stateModuleParam, MdmModule mdmModuleParam, ProfileModule profileModuleParam,
      QueueModule queueModuleParam, SessionModule2 sessionModule2Param, BootModule bootModuleParam,
      LogModule logModuleParam, ShortcutModule shortcutModuleParam, ComponentProvider componentProviderParam,
      PrefsModule prefsModuleParam, Base64Module base64ModuleParam, StorageModule storageModuleParam) {
    this.statusModule = statusModuleParam;
    this.eventBusModule = eventBusModuleParam;
    this.stateModule = stateModuleParam;
    this.storageModule = storageModuleParam;
    this.identityModule = identityModuleParam;
    this.providersModule = providersModuleParam;
    this.deviceInfoModule = deviceInfoModuleParam;
    this.coreModule = coreModuleParam;
    // initialize runs last, after every module field has been stored. It receives the parameters
    // rather than the fields, so modules with no field here (ServiceProviderModule,
    // ContextModule2, BootInfoModule, ProfileModule, QueueModule, SessionModule2, BootModule,
    // LogModule, ShortcutModule, ComponentProvider, PrefsModule) are reached only through the
    // providers built there.
    initialize(providersModuleParam, assignablesModuleParam, serviceProviderModuleParam, contextModuleParam, coreModuleParam, sessionModuleParam, monitorComponentsParam, bootInfoModuleParam, eventBusModuleParam, pnModuleParam, deviceInfoModuleParam, identityModuleParam, statusModuleParam, stateModuleParam, mdmModuleParam, profileModuleParam, queueModuleParam, sessionModule2Param, bootModuleParam, logModuleParam, shortcutModuleParam, componentProviderParam, prefsModuleParam, base64ModuleParam, storageModuleParam);

  }

  /**
   * Builds the provider graph. The order of the statements is a dependency order: each constructor
   * receives fields assigned on earlier lines. A field read before its own assignment is still
   * null, so moving a line above one of its inputs passes null into that provider with no error at
   * this point.
   */
  private void initialize(final ProvidersModule providersModuleParam,
      final AssignablesModule assignablesModuleParam,
      final ServiceProviderModule serviceProviderModuleParam,
      final ContextModule2 contextModuleParam, final CoreModule coreModuleParam,
      final SessionModule sessionModuleParam, final MonitorComponents monitorComponentsParam,
      final BootInfoModule bootInfoModuleParam, final EventBusModule eventBusModuleParam,
      final PnModule pnModuleParam, final DeviceInfoModule2 deviceInfoModuleParam,
      final IdentityModule identityModuleParam, final StatusModule statusModuleParam,
      final StateModule stateModuleParam, final MdmModule mdmModuleParam,
      final ProfileModule profileModuleParam, final QueueModule queueModuleParam,
      final SessionModule2 sessionModule2Param, final BootModule bootModuleParam,
      final LogModule logModuleParam, final ShortcutModule shortcutModuleParam,
      final ComponentProvider componentProviderParam, final PrefsModule prefsModuleParam,
      final Base64Module base64ModuleParam, final StorageModule storageModuleParam) {
    // The context, device info and boot info providers, the holder and entity stores, the priorities, the queue
    // and its worker (SwitchingProvider5 id 3) are built by AppsGraphComponent.java's initialize.
    this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModuleParam);
    this.mdmRepositoryProvider = new MdmRepositoryProvider(mdmModuleParam);
    this.cacheProvider = new CacheProvider(assignablesModuleParam, mdmRepositoryProvider, 4);
    this.base64Provider = new Base64Provider(base64ModuleParam);
    this.settingsRepositoryProvider = new SettingsRepositoryProvider(monitorComponentsParam);
    // Same class as line 255 but with a different argument list. This instance is kept in the
    // assignableModuleProvider field, while the line 255 instance exists only wrapped inside
    // assignableEntityFactoryProvider.
    this.assignableModuleProvider = new AssignableModuleProvider(assignablesModuleParam, base64Provider, mdmRepositoryProvider, settingsRepositoryProvider, 1);
    // Needs cacheProvider, assignableModuleProvider and assignableEntityFactoryProvider, so it
    // must follow lines 255 to 264.
    this.lazyFactoryProvider = new SwitchingProvider2(assignablesModuleParam, cacheProvider, assignableModuleProvider, assignableEntityFactoryProvider, 1);
    this.processedProvider = new ProcessedProvider(assignablesModuleParam, mdmRepositoryProvider, 4);
    this.switchingProvider = new SwitchingProvider(assignablesModuleParam, processedProvider, assignableEntityFactoryProvider, 1);
    this.assignableEventProvider = new AssignableEventRepositoryProvider(pnModuleParam);
    // First of two HolderSourceProvider instances with identical inputs that differ only in the
    // trailing number. This one goes to the scheduler, mappingProvider, providerDispatcher,
    // switchingProvider6, the Knox handler and the exit view model.
    this.holderSourceProvider = new HolderSourceProvider(assignablesModuleParam, assignableHolderFactoryProvider, 1);
    // The same class as line 258, but built from assignablesModule and the holder factory instead
    // of providersModule and the queue. It feeds the scheduler and the Knox handler.
    this.switchingProvider5 = new SwitchingProvider5(assignablesModuleParam, assignableHolderFactoryProvider, 2);
    this.createScheduledTaskUseCaseProvider = new CreateScheduledTaskUseCaseProvider(bootModuleParam);
    this.bootStateHolderProvider = new BootStateHolderProvider(bootModuleParam);
    this.simSettingsRepositoryProvider = new SimSettingsRepositoryProvider(prefsModuleParam);
    this.action3Provider = new Action3Provider(deviceInfoModuleParam);
    this.phaseUseCaseProvider = new PhaseUseCaseProvider(profileModuleParam);
    this.certificateRepositoryProvider = new CertificateRepositoryProvider(sessionModuleParam);
    // The second HolderSourceProvider instance, passed only to the scheduler at line 279.
    this.holderSourceProvider2 = new HolderSourceProvider(assignablesModuleParam, assignableHolderFactoryProvider, 0);
    this.mtlsRenewalJobProvider = new MtlsRenewalJobProvider(queueModuleParam);
    // All nineteen providers passed here must already be assigned, which is why lines 259 to 278
    // come first. The resulting assignableSchedulerProvider is itself an input of the Knox handler
    // at line 303, so this line must stay above that one.
    this.assignableSchedulerProvider = DoubleCheck.provider(new ServiceFactory(providersModuleParam, monitorInfoProvider, lazyFactoryProvider, switchingProvider, assignableEventProvider, holderSourceProvider, switchingProvider5, assignableCounterProvider, assignableQueueProvider, createScheduledTaskUseCaseProvider, bootStateHolderProvider, simSettingsRepositoryProvider, action3Provider, phaseUseCaseProvider, bootInfoProvider, settingsRepositoryProvider, certificateRepositoryProvider, holderSourceProvider2, mtlsRenewalJobProvider));
    this.busProvider = new BusProvider(eventBusModuleParam);
    this.checkAppIsSystemUseCaseProvider = new CheckAppIsSystemUseCaseProvider(coreModuleParam);
    this.appChangeNotifierProvider = new AppChangeNotifierProvider(coreModuleParam);
    this.rootCheckPolicyProvider = new RootCheckPolicyProvider(sessionModule2Param);
    this.headerFactory = new HeaderFactory(providersModuleParam, 5);
    this.knoxInfoProvider = new KnoxInfoProvider(deviceInfoModuleParam);
    this.userManagedAppRepositoryProvider = new UserManagedAppRepositoryProvider(coreModuleParam);
    this.checkIsAppInstalledUseCaseProvider = new CheckIsAppInstalledUseCaseProvider(coreModuleParam);
    this.checkIsAppEnabledUseCaseProvider = new CheckIsAppEnabledUseCaseProvider(coreModuleParam);
    // Consumes holderSourceProvider, assignableQueueProvider and headerFactory, all assigned
    // above. It is in turn an input of providerDispatcher and assignableItemBinding, so it must
    // stay above both.
    this.mappingProvider = new MappingProvider(providersModuleParam, holderSourceProvider, assignableQueueProvider, headerFactory, monitorInfoProvider, knoxInfoProvider, userManagedAppRepositoryProvider, checkIsAppInstalledUseCaseProvider, checkIsAppEnabledUseCaseProvider, 0);
    this.providerDispatcher = new ProviderDispatcher(providersModuleParam, checkAppIsSystemUseCaseProvider, appChangeNotifierProvider, rootCheckPolicyProvider, mappingProvider, holderSourceProvider, headerFactory, 0);
    this.appChangeListenerProvider = DoubleCheck.provider(new TaskProviderFactory(serviceProviderModuleParam, busProvider, providerDispatcher, 5));
    this.containerExistsUseCaseProvider = new ContainerExistsUseCaseProvider(statusModuleParam);
    this.statusSourceProvider = new StatusSourceProvider(statusModuleParam);
    this.installedAppsProviderProvider = new InstalledAppsProviderProvider(coreModuleParam);
    this.appChangeDetectorProvider = new AppChangeDetectorProvider(coreModuleParam);
    this.changedAppListenerProvider = new ChangedAppListenerProvider(coreModuleParam);
    this.assignableItemBinding = new AssignableItemBinding(providersModuleParam, installedAppsProviderProvider, appChangeDetectorProvider, busProvider, changedAppListenerProvider, mappingProvider, 1);
    // dataProvider must exist before cacheProvider2 and resourceGuard, which both receive it.
    // uploadProvider then needs both of those plus assignableItemBinding.
    this.dataProvider = DoubleCheck.provider(new DataProviderFactory(serviceProviderModuleParam, assignableItemBinding, 6));
    // Same class as cacheProvider on line 261, but built from providersModule and dataProvider;
    // the two fields are not interchangeable.
    this.cacheProvider2 = new CacheProvider(providersModuleParam, dataProvider, 5);
    this.resourceGuard = new ResourceGuard(providersModuleParam, dataProvider, 5);
    this.uploadProvider = new UploadProvider(providersModuleParam, containerExistsUseCaseProvider, statusSourceProvider, cacheProvider2, resourceGuard, assignableItemBinding, monitorInfoProvider);
    this.switchingProvider6 = new SwitchingProvider6(providersModuleParam, holderSourceProvider, monitorInfoProvider, knoxInfoProvider, 1);
    // Last consumer of the assignable chain. It requires assignableSchedulerProvider,
    // uploadProvider, cacheProvider2 and switchingProvider6, so it cannot move above line 302.
    this.knoxContainerLifecycleHandlerProvider = DoubleCheck.provider(new ServiceFactory2(serviceProviderModuleParam, assignableQueueProvider, assignableSchedulerProvider, busProvider, uploadProvider, cacheProvider2, switchingProvider6, holderSourceProvider, switchingProvider5));
    this.locationConfigurationRepositoryProvider = new LocationConfigurationRepositoryProvider(stateModuleParam);
    this.storageSnapshotProvider = new StorageSnapshotProvider(storageModuleParam);
    this.storageHolderProvider = new StorageHolderProvider(storageModuleParam);
    this.checkLocationProviderAvailableUseCaseProvider = new CheckLocationProviderAvailableUseCaseProvider(stateModuleParam);
    this.locationSettingsPolicyProvider = new LocationSettingsPolicyProvider(stateModuleParam);
    this.locationStatePolicyProvider = new LocationStatePolicyProvider(stateModuleParam);
    this.stateBuilderProvider = new StateBuilderProvider(stateModuleParam);
    this.locationRegistrarProvider = new LocationRegistrarProvider(pnModuleParam);
    this.locationCollectionUseCaseProvider = new LocationCollectionUseCaseProvider(identityModuleParam);
    // Gathers location inputs from StateModule, StorageModule, PnModule, IdentityModule and the
    // settings provider. It must be assigned before line 316, which receives it.
    this.sourceHub = new SourceHub(providersModuleParam, monitorInfoProvider, checkLocationProviderAvailableUseCaseProvider, locationSettingsPolicyProvider, locationStatePolicyProvider, stateBuilderProvider, storageHolderProvider, locationRegistrarProvider, settingsRepositoryProvider, locationCollectionUseCaseProvider);
    this.locationInfoRepositoryProvider = new LocationInfoRepositoryProvider(stateModuleParam);
    this.workTimeScheduleUseCaseProvider = new WorkTimeScheduleUseCaseProvider(storageModuleParam);
    // Receives sourceHub together with several providers sourceHub already holds (monitor info,
    // storage holder, location state policy, location collection, settings), so both see the same
    // provider objects.
    this.monitorLocationHandlerProvider = DoubleCheck.provider(new DataSourceFactory(serviceProviderModuleParam, monitorInfoProvider, busProvider, locationConfigurationRepositoryProvider, storageSnapshotProvider, storageHolderProvider, sourceHub, locationInfoRepositoryProvider, locationStatePolicyProvider, locationCollectionUseCaseProvider, workTimeScheduleUseCaseProvider, settingsRepositoryProvider));
    this.simCardInfoUseCaseProvider = new SimCardInfoUseCaseProvider(componentProviderParam);
    this.prefsRecordProvider = new PrefsRecordProvider(componentProviderParam);
    this.prefsSnapshotProvider = new PrefsSnapshotProvider(prefsModuleParam);
    this.lockScreenUseCaseProvider = new LockScreenUseCaseProvider(logModuleParam);
    this.unlockScreenUseCaseProvider = new UnlockScreenUseCaseProvider(logModuleParam);
    // Needs the SIM, prefs and screen-lock providers from lines 317 to 321. The screen lock
    // monitor on the next line needs this registry.
    this.dispatchRegistry = new DispatchRegistry(providersModuleParam, monitorInfoProvider, simCardInfoUseCaseProvider, prefsRecordProvider, prefsSnapshotProvider, simSettingsRepositoryProvider, lockScreenUseCaseProvider, unlockScreenUseCaseProvider, 0);
    this.screenLockComplianceMonitorProvider = DoubleCheck.provider(new SwitchingProvider2(serviceProviderModuleParam, monitorInfoProvider, busProvider, dispatchRegistry, 2));
    this.screenLockConfigRepositoryProvider = new ScreenLockConfigRepositoryProvider(logModuleParam);
    this.shortcutRepositoryProvider = new ShortcutRepositoryProvider(shortcutModuleParam);
    this.shortcutSupervisorProvider = new ShortcutSupervisorProvider(shortcutModuleParam);
    // Mixes shortcut and screen-lock providers with holderSourceProvider and
    // assignableQueueProvider from the assignable section, so it must stay after lines 257 and
    // 269.
    this.exitViewModelProvider = DoubleCheck.provider(new ReporterFactory(serviceProviderModuleParam, screenLockConfigRepositoryProvider, shortcutRepositoryProvider, shortcutSupervisorProvider, holderSourceProvider, assignableQueueProvider, 0));
  }

  @Override
  public SourceProcessor getCacheFactory() {
    // Despite the method name, this returns the result of provideKnoxContainerAppsStopObserver.
    // getKnoxPollingStopper and getKnoxPollingStarter both call it, and each call invokes the
    // module method again with a fresh dataProvider.get().
    return Objects.requireNonNull(providersModule.provideKnoxContainerAppsStopObserver(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StorageHandle getNetworkMonitor() {
    // Builds a new repository factory per call, through getSourceHolderRepositoryFactory, which
    // asks assignablesModule again each time.
    SourceHolderRepositoryFactory factory = getSourceHolderRepositoryFactory();
    MonitorInfo monitorInfo = Objects.requireNonNull(deviceInfoModule.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
    KnoxInfo knoxInfo = Objects.requireNonNull(deviceInfoModule.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideKnoxContainerAppsChecker(factory, monitorInfo, knoxInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppChangeListener getAppChangeListener() {
    return appChangeListenerProvider.get();
  }

  @Override
  public MonitorLocationHandler getMonitorLocationHandler() {
    return monitorLocationHandlerProvider.get();
  }

  @Override
  public KnoxContainerLifecycleHandler getKnoxContainerLifecycleHandler() {
    return knoxContainerLifecycleHandlerProvider.get();
  }

  @Override
  public ScreenLockComplianceMonitor getScreenLockComplianceMonitor() {
    return screenLockComplianceMonitorProvider.get();
  }

  @Override
  public ExitViewModel getExitViewModel() {
    return exitViewModelProvider.get();
  }

  @Override
  public AppRuleMapper getAppRuleMapper() {
    // Calls the static factory each time; the mapper is not stored on the component.
    return HeaderFactory.createAppRuleMapper(providersModule);
  }

  @Override
  public MaybeStopKnoxContainerAppsPollingUseCase getKnoxPollingStopper() {
    ContainerExistsUseCase containerExistsUseCase = Objects.requireNonNull(statusModule.getContainerExistsUseCase(), "Cannot return null from a non-@Nullable component method");
    StatusSource statusSource = Objects.requireNonNull(statusModule.getStatusSource(), "Cannot return null from a non-@Nullable component method");
    // Both statusModule lookups run before getCacheFactory, so a null from statusModule fails
    // before dataProvider is asked for anything.
    return Objects.requireNonNull(providersModule.provideKnoxContainerAppsStopHandler(containerExistsUseCase, statusSource, getCacheFactory()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MaybeStartKnoxContainerAppsPollingUseCase getKnoxPollingStarter() {
    ContainerExistsUseCase containerExistsUseCase = Objects.requireNonNull(statusModule.getContainerExistsUseCase(), "Cannot return null from a non-@Nullable component method");
    StatusSource statusSource = Objects.requireNonNull(statusModule.getStatusSource(), "Cannot return null from a non-@Nullable component method");
    // The stop observer here and the start observer on the next line are both built over
    // dataProvider.get().
    SourceProcessor stopObserver = getCacheFactory();
    KnoxContainerAppsStartObserver startObserver = Objects.requireNonNull(providersModule.provideKnoxContainerAppsStartObserver(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    InstalledAppsProvider installedAppsProvider = Objects.requireNonNull(coreModule.getInstalledAppsProvider(), "Cannot return null from a non-@Nullable component method");
    AppChangeDetectorContract appChangeDetector = Objects.requireNonNull(coreModule.getAppChangeDetector(), "Cannot return null from a non-@Nullable component method");
    EventBus eventBus = Objects.requireNonNull(eventBusModule.getEventBus(), "Cannot return null from a non-@Nullable component method");
    ChangedAppListener changedAppListener = Objects.requireNonNull(coreModule.getChangedAppListener(), "Cannot return null from a non-@Nullable component method");
    // createSettingsUseCase is evaluated as the last argument, after the four checked locals
    // above. It fetches MonitorInfo itself, so MonitorInfo is requested again on line 488 for the
    // state handler.
    KnoxAppsStateProcessor stateProcessor = Objects.requireNonNull(providersModule.provideKnoxAppsStateProcessor(installedAppsProvider, appChangeDetector, eventBus, changedAppListener, createSettingsUseCase()), "Cannot return null from a non-@Nullable @Provides method");
    MonitorInfo monitorInfo = Objects.requireNonNull(deviceInfoModule.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideKnoxContainerAppsStateHandler(containerExistsUseCase, statusSource, stopObserver, startObserver, stateProcessor, monitorInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class MdmRepositoryProvider implements Provider<MdmRequestRepository> {
    public final MdmModule module;

    public MdmRepositoryProvider(MdmModule module) {
      this.module = module;
    }

    @Override
    public MdmRequestRepository get() {
      return Objects.requireNonNull(module.getMdmRequestRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads PnModule, the same module LocationRegistrarProvider uses.
   */
  public static final class AssignableEventRepositoryProvider implements Provider<AssignableEventRepository> {
    public final PnModule module;

    public AssignableEventRepositoryProvider(PnModule module) {
      this.module = module;
    }

    @Override
    public AssignableEventRepository get() {
      return Objects.requireNonNull(module.getAssignableEventRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class BootStateHolderProvider implements Provider<BootStateHolder> {
    public final BootModule module;

    public BootStateHolderProvider(BootModule module) {
      this.module = module;
    }

    @Override
    public BootStateHolder get() {
      return Objects.requireNonNull(module.getBootStateHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SimSettingsRepositoryProvider implements Provider<SimSettingsRepository> {
    public final PrefsModule module;

    public SimSettingsRepositoryProvider(PrefsModule module) {
      this.module = module;
    }

    @Override
    public SimSettingsRepository get() {
      return Objects.requireNonNull(module.getSimSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Action3Provider implements Provider<Action3> {
    public final DeviceInfoModule2 module;

    public Action3Provider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public Action3 get() {
      return Objects.requireNonNull(module.getAction3(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class MtlsRenewalJobProvider implements Provider<MtlsRenewalJob> {
    public final QueueModule module;

    public MtlsRenewalJobProvider(QueueModule module) {
      this.module = module;
    }

    @Override
    public MtlsRenewalJob get() {
      return Objects.requireNonNull(module.getMtlsRenewalJob(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CheckAppIsSystemUseCaseProvider implements Provider<CheckAppIsSystemUseCase> {
    public final CoreModule module;

    public CheckAppIsSystemUseCaseProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public CheckAppIsSystemUseCase get() {
      return Objects.requireNonNull(module.getCheckAppIsSystemUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class AppChangeNotifierProvider implements Provider<AppChangeNotifier> {
    public final CoreModule module;

    public AppChangeNotifierProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public AppChangeNotifier get() {
      return Objects.requireNonNull(module.getAppChangeNotifier(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class RootCheckPolicyProvider implements Provider<RootCheckPolicy> {
    public final SessionModule2 module;

    public RootCheckPolicyProvider(SessionModule2 module) {
      this.module = module;
    }

    @Override
    public RootCheckPolicy get() {
      return Objects.requireNonNull(module.getRootCheckPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ContainerExistsUseCaseProvider implements Provider<ContainerExistsUseCase> {
    public final StatusModule module;

    public ContainerExistsUseCaseProvider(StatusModule module) {
      this.module = module;
    }

    @Override
    public ContainerExistsUseCase get() {
      return Objects.requireNonNull(module.getContainerExistsUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class StatusSourceProvider implements Provider<StatusSource> {
    public final StatusModule module;

    public StatusSourceProvider(StatusModule module) {
      this.module = module;
    }

    @Override
    public StatusSource get() {
      return Objects.requireNonNull(module.getStatusSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ChangedAppListenerProvider implements Provider<ChangedAppListener> {
    public final CoreModule module;

    public ChangedAppListenerProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public ChangedAppListener get() {
      return Objects.requireNonNull(module.getChangedAppListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationConfigurationRepositoryProvider implements Provider<LocationConfigurationRepository> {
    public final StateModule module;

    public LocationConfigurationRepositoryProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public LocationConfigurationRepository get() {
      return Objects.requireNonNull(module.getLocationConfigurationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class StorageSnapshotProvider implements Provider<ObserveIsWorkTimeUseCase> {
    public final StorageModule module;

    public StorageSnapshotProvider(StorageModule module) {
      this.module = module;
    }

    @Override
    public ObserveIsWorkTimeUseCase get() {
      return Objects.requireNonNull(module.getStorageSnapshot(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class StorageHolderProvider implements Provider<CheckIsWorkTimeUseCase> {
    public final StorageModule module;

    public StorageHolderProvider(StorageModule module) {
      this.module = module;
    }

    @Override
    public CheckIsWorkTimeUseCase get() {
      return Objects.requireNonNull(module.getStorageHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationSettingsPolicyProvider implements Provider<CheckLocationSettingsUseCase> {
    public final StateModule module;

    public LocationSettingsPolicyProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public CheckLocationSettingsUseCase get() {
      return Objects.requireNonNull(module.getLocationSettingsPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationRegistrarProvider implements Provider<LocationRegistrar> {
    public final PnModule module;

    public LocationRegistrarProvider(PnModule module) {
      this.module = module;
    }

    @Override
    public LocationRegistrar get() {
      return Objects.requireNonNull(module.getLocationRegistrar(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationCollectionUseCaseProvider implements Provider<LocationCollectionUseCase> {
    public final IdentityModule module;

    public LocationCollectionUseCaseProvider(IdentityModule module) {
      this.module = module;
    }

    @Override
    public LocationCollectionUseCase get() {
      return Objects.requireNonNull(module.getLocationCollectionUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The provided type, CheckIsWorkTimeScheduleSetUseCase, differs from the class name; it comes
   * from StorageModule.
   */
  public static final class WorkTimeScheduleUseCaseProvider implements Provider<CheckIsWorkTimeScheduleSetUseCase> {
    public final StorageModule module;

    public WorkTimeScheduleUseCaseProvider(StorageModule module) {
      this.module = module;
    }

    @Override
    public CheckIsWorkTimeScheduleSetUseCase get() {
      return Objects.requireNonNull(module.getCheckIsWorkTimeScheduleSetUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PrefsSnapshotProvider implements Provider<PrefsSnapshot> {
    public final PrefsModule module;

    public PrefsSnapshotProvider(PrefsModule module) {
      this.module = module;
    }

    @Override
    public PrefsSnapshot get() {
      return Objects.requireNonNull(module.getPrefsSnapshot(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ShortcutRepositoryProvider implements Provider<ShortcutRepository> {
    public final ShortcutModule module;

    public ShortcutRepositoryProvider(ShortcutModule module) {
      this.module = module;
    }

    @Override
    public ShortcutRepository get() {
      return Objects.requireNonNull(module.getShortcutRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ShortcutSupervisorProvider implements Provider<ShortcutSupervisor> {
    public final ShortcutModule module;

    public ShortcutSupervisorProvider(ShortcutModule module) {
      this.module = module;
    }

    @Override
    public ShortcutSupervisor get() {
      return Objects.requireNonNull(module.getShortcutSupervisor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The private constructor means a Builder can only be created inside AppsGraphComponent. Its public
   * fields start as null and are set directly. Nothing in AppsGraphComponent checks modules for null
   * when they are stored or passed to initialize.
   */
  public static final class Builder {
    public ProvidersModule providersModule;

    public AssignablesModule assignablesModule;

    public ServiceProviderModule serviceProviderModule;

    public ContextModule2 contextModule;

    public CoreModule coreModule;

    public SessionModule sessionModule;

    public MonitorComponents monitorComponents;

    public BootInfoModule bootInfoModule;

    public EventBusModule eventBusModule;

    public PnModule pnModule;

    public DeviceInfoModule2 deviceInfoModule;

    public IdentityModule identityModule;

    public StatusModule statusModule;

    public ReceiverModule receiverModule;

    public StateModule stateModule;

    public MdmModule mdmModule;

    public ProfileModule profileModule;

    public QueueModule queueModule;

    public NotificationPresenterProvider notificationPresenterProvider;

    public ScheduleModule scheduleModule;

    public SessionModule2 sessionModule2;

    public BootModule bootModule;

    public NotifyModule notifyModule;

    public LogModule logModule;

    public ShortcutModule shortcutModule;

    public ComponentProvider componentProvider;

    public PrefsModule prefsModule;

    public Base64Module base64Module;

    public StorageModule storageModule;

    private Builder() {
    }
  }
}
