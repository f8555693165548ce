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
import ru.nortezo.mcc.applications.model.AppRule;
import ru.nortezo.mcc.applications.model.InstalledApp;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.util.base64.Base64Utils;
import ru.nortezo.mcc.eventbus.EventBus;

/**
 * The assignables/apps graph (Injector.appsGraph). Its members whose types or merged providers exist nowhere are
 * parked in AppsGraphComponent.2.java; its MdmModule is MdmComponent.
 */
public final class AppsGraphComponent implements AppServices {
  public final ProvidersModule providersModule;

  public final SessionModule sessionModule;

  public final AssignablesModule assignablesModule;

  public final MdmComponent mdmModule;

  public final Base64Module base64Module;

  public final MonitorComponents monitorComponents;

  public final CoreModule coreModule;

  public final DeviceInfoModule2 deviceInfoModule;

  public final PnModule pnModule;

  public ContextProvider contextProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public BootInfoProvider bootInfoProvider;

  public Provider<DirectBootAwareLazyFactory<AssignableHolderDb>> assignableHolderFactoryProvider;

  public Provider<DirectBootAwareLazyFactory<AssignableEntityDb>> assignableEntityFactoryProvider;

  public Provider<AssignableCounter> assignableCounterProvider;

  public Provider<AssignableQueue> assignableQueueProvider;

  public Provider<AssignableQueueServiceListener> assignableQueueServiceListenerProvider;

  public AppsGraphComponent(ProvidersModule providersModuleParam,
      AssignablesModule assignablesModuleParam, ContextModule2 contextModuleParam,
      SessionModule sessionModuleParam, MonitorComponents monitorComponentsParam,
      BootInfoModule bootInfoModuleParam, PnModule pnModuleParam, DeviceInfoModule2 deviceInfoModuleParam,
      MdmComponent mdmModuleParam, Base64Module base64ModuleParam, CoreModule coreModuleParam) {
    this.providersModule = providersModuleParam;
    this.sessionModule = sessionModuleParam;
    this.assignablesModule = assignablesModuleParam;
    this.mdmModule = mdmModuleParam;
    this.monitorComponents = monitorComponentsParam;
    this.base64Module = base64ModuleParam;
    this.coreModule = coreModuleParam;
    this.deviceInfoModule = deviceInfoModuleParam;
    this.pnModule = pnModuleParam;
    initialize(providersModuleParam, assignablesModuleParam, contextModuleParam, bootInfoModuleParam, deviceInfoModuleParam);
  }

  private void initialize(final ProvidersModule providersModuleParam,
      final AssignablesModule assignablesModuleParam, final ContextModule2 contextModuleParam,
      final BootInfoModule bootInfoModuleParam, final DeviceInfoModule2 deviceInfoModuleParam) {
    this.contextProvider = new ContextProvider(contextModuleParam);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModuleParam);
    this.bootInfoProvider = new BootInfoProvider(bootInfoModuleParam);
    // AssignableHolderFactoryProvider (id 1) is written nowhere: the holder store is a lambda over the same module method.
    this.assignableHolderFactoryProvider = DoubleCheck.provider(() -> Objects.requireNonNull(assignablesModuleParam.createAssignableHolderDbFactory(contextProvider.get(), deviceInfoProvider.get(), bootInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    this.assignableEntityFactoryProvider = DoubleCheck.provider(new AssignableModuleProvider(assignablesModuleParam, contextProvider, deviceInfoProvider, bootInfoProvider, 0));
    // TrackerFactory 6 and NetworkFactory 6 are written nowhere: lambdas over ProvidersModule's methods.
    this.assignableCounterProvider = DoubleCheck.provider(() -> Objects.requireNonNull(providersModuleParam.provideAssignablePriorities(), "Cannot return null from a non-@Nullable @Provides method"));
    this.assignableQueueProvider = DoubleCheck.provider(() -> Objects.requireNonNull(providersModuleParam.provideAssignableQueue(), "Cannot return null from a non-@Nullable @Provides method"));
    // Takes assignableQueueProvider, so it must stay below it.
    this.assignableQueueServiceListenerProvider = DoubleCheck.provider(new SwitchingProvider5(providersModuleParam, assignableQueueProvider, 3));
  }

  /** The app rules changed apps no longer satisfy, queued again (the app rule synchroniser's reset). */
  public ChangedAppsUseCase createSettingsUseCase() {
    SourceHolderRepositoryFactory factory = getSourceHolderRepositoryFactory();
    AssignableQueue queue = assignableQueueProvider.get();
    AppRuleMapper mapper = Objects.requireNonNull(providersModule.provideAppRuleMapper(), "Cannot return null from a non-@Nullable @Provides method");
    MonitorInfo monitorInfo = Objects.requireNonNull(deviceInfoModule.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
    KnoxInfo knoxInfo = Objects.requireNonNull(deviceInfoModule.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
    UserManagedAppRepository appRepository = Objects.requireNonNull(coreModule.getUserManagedAppRepository(), "Cannot return null from a non-@Nullable component method");
    CheckIsAppInstalledUseCase installedUseCase = Objects.requireNonNull(coreModule.getCheckIsAppInstalledUseCase(), "Cannot return null from a non-@Nullable component method");
    CheckIsAppEnabledUseCase enabledUseCase = Objects.requireNonNull(coreModule.getCheckIsAppEnabledUseCase(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideAppEnabledChecker(factory, queue, mapper, monitorInfo, knoxInfo, appRepository, installedUseCase, enabledUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** The managed-apps cleaner (the monitor config profile): user-managed apps' rules lifted or queued again. */
  public SyncTask getReportService() {
    UserManagedAppRepository appRepository = Objects.requireNonNull(coreModule.getUserManagedAppRepository(), "Cannot return null from a non-@Nullable component method");
    SourceHolderRepositoryFactory factory = getSourceHolderRepositoryFactory();
    AssignableQueue queue = assignableQueueProvider.get();
    CheckShouldManageAppsSilentlyUseCase silentlyUseCase = Objects.requireNonNull(coreModule.getCheckShouldManageAppsSilentlyUseCase(), "Cannot return null from a non-@Nullable component method");
    AppRuleHandler appRuleHandler = Objects.requireNonNull(coreModule.getRemoveAppRuleUseCase(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideManagedAppsCleaner(appRepository, factory, queue, silentlyUseCase, appRuleHandler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** The app rule synchroniser (the monitor start-up's app rules compliance check). */
  public CheckAppRuleHoldersUseCase getInstalledAppsSyncUseCase() {
    SourceHolderRepositoryFactory factory = getSourceHolderRepositoryFactory();
    AppRuleMapper mapper = Objects.requireNonNull(providersModule.provideAppRuleMapper(), "Cannot return null from a non-@Nullable @Provides method");
    Mapper<AppRule, InstalledApp> storageSource = Objects.requireNonNull(coreModule.getStorageSource(), "Cannot return null from a non-@Nullable component method");
    AppChangeDetectorContract appChangeDetector = Objects.requireNonNull(coreModule.getAppChangeDetector(), "Cannot return null from a non-@Nullable component method");
    InstalledAppsProvider installedAppsProvider = Objects.requireNonNull(coreModule.getInstalledAppsProvider(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideAppRuleSynchronizer(factory, mapper, storageSource, appChangeDetector, installedAppsProvider, createSettingsUseCase()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** The installed apps list sent to the server (RegisterInstalledAppsUseCase, written nowhere, is the module's MonitorPolicy). */
  public MonitorPolicy getRegisterInstalledAppsUseCase() {
    InstalledAppsProvider installedAppsProvider = Objects.requireNonNull(coreModule.getInstalledAppsProvider(), "Cannot return null from a non-@Nullable component method");
    // PnModule's getAppRegistrationListener is its createEventSender.
    AppRegistrationListener registrationListener = Objects.requireNonNull(pnModule.createEventSender(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideAppEventRegistrar(installedAppsProvider, registrationListener), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** The assignable queue's worker while the monitor service runs (SwitchingProvider5 id 3). */
  public AssignableQueueServiceListener getAlarmService() {
    return assignableQueueServiceListenerProvider.get();
  }

  /** The synchronisation: its ServiceFactory inputs wait in AppsGraphComponent.2.java; Injector builds it at start. */
  @Override
  public AssignableScheduler getAssignableScheduler() {
    return Injector.INSTANCE.getAssignableScheduler();
  }

  public DirectBootAwareLazyFactory<AssignableHolderDb> getAssignableHolderFactory() {
    return assignableHolderFactoryProvider.get();
  }

  /** The entity store the synchronisation's repositories share (Injector's substitutions read it too). */
  public DirectBootAwareLazyFactory<AssignableEntityDb> getAssignableEntityFactory() {
    return assignableEntityFactoryProvider.get();
  }

  @Override
  public AssignableCounter getAssignableCounter() {
    return assignableCounterProvider.get();
  }

  @Override
  public AssignableQueue getAssignableQueue() {
    return assignableQueueProvider.get();
  }

  @Override
  public SourceHolderRepositoryFactory getSourceHolderRepositoryFactory() {
    return Objects.requireNonNull(assignablesModule.createSourceHolderRepositoryFactory(assignableHolderFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProcessedHolderRepositoryFactory getProcessedHolderRepositoryFactory() {
    return Objects.requireNonNull(assignablesModule.createProcessedHolderRepositoryFactory(assignableHolderFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public AssignedCertificatesRepository getReferenceFactory() {
    return Objects.requireNonNull(assignablesModule.createAssignedCertificatesRepository(assignableHolderFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CertificateAssigner getCertificateAssigner() {
    CertificateRepository certificateRepository = Objects.requireNonNull(sessionModule.getCertificateRepository(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideCertificateAssignmentUseCase(certificateRepository, getReferenceFactory()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public AssignableRepositoryFactory getDeviceOrderService() {
    MdmRequestRepository referenceRepository = Objects.requireNonNull(mdmModule.getMdmRequestRepository(), "Cannot return null from a non-@Nullable component method");
    RemoteReferenceDataSource referenceSource = Objects.requireNonNull(assignablesModule.createRemoteReferenceDataSource(referenceRepository), "Cannot return null from a non-@Nullable @Provides method");
    Base64Utils base64Utils = Objects.requireNonNull(base64Module.getBase64Utils(), "Cannot return null from a non-@Nullable component method");
    MdmRequestRepository assignableRepository = Objects.requireNonNull(mdmModule.getMdmRequestRepository(), "Cannot return null from a non-@Nullable component method");
    MonitorSettingsRepository settingsRepository = Objects.requireNonNull(monitorComponents.getMonitorSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    RemoteAssignableDataSource assignableSource = Objects.requireNonNull(assignablesModule.createRemoteAssignableDataSource(base64Utils, assignableRepository, settingsRepository), "Cannot return null from a non-@Nullable @Provides method");
    return Objects.requireNonNull(assignablesModule.createAssignableEntityRepositoryFactory(referenceSource, assignableSource, assignableEntityFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CertificateResolver getCertificateResolver() {
    CertificateRepository certificateRepository = Objects.requireNonNull(sessionModule.getCertificateRepository(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideCertificateStorage(certificateRepository, getReferenceFactory()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public DeleteCertificateForTargetUseCase getSecurityProvider() {
    CertificateRepository certificateRepository = Objects.requireNonNull(sessionModule.getCertificateRepository(), "Cannot return null from a non-@Nullable component method");
    return Objects.requireNonNull(providersModule.provideCertificateCache(certificateRepository, getReferenceFactory()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SettingsHolder getConnectionService() {
    return Objects.requireNonNull(providersModule.provideCertificateAssignmentRepository(getReferenceFactory()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class ContextProvider implements Provider<Context> {
    public final ContextModule2 module;

    public ContextProvider(ContextModule2 module) {
      this.module = module;
    }

    @Override
    public Context get() {
      return Objects.requireNonNull(module.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class DeviceInfoProvider implements Provider<DeviceInfo> {
    public final DeviceInfoModule2 module;

    public DeviceInfoProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public DeviceInfo get() {
      return Objects.requireNonNull(module.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class BootInfoProvider implements Provider<BootInfoRepository> {
    public final BootInfoModule module;

    public BootInfoProvider(BootInfoModule module) {
      this.module = module;
    }

    @Override
    public BootInfoRepository get() {
      return Objects.requireNonNull(module.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * MonitorInfoProvider, DeviceInfoProvider, KnoxInfoProvider and Action3Provider all read the
   * same DeviceInfoModule2, each through a different getter.
   */
  public static final class MonitorInfoProvider implements Provider<MonitorInfo> {
    public final DeviceInfoModule2 module;

    public MonitorInfoProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public MonitorInfo get() {
      return Objects.requireNonNull(module.getMonitorInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Base64Provider implements Provider<Base64Utils> {
    public final Base64Module module;

    public Base64Provider(Base64Module module) {
      this.module = module;
    }

    @Override
    public Base64Utils get() {
      return Objects.requireNonNull(module.getBase64Utils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SettingsRepositoryProvider implements Provider<MonitorSettingsRepository> {
    public final MonitorComponents module;

    public SettingsRepositoryProvider(MonitorComponents module) {
      this.module = module;
    }

    @Override
    public MonitorSettingsRepository get() {
      return Objects.requireNonNull(module.getMonitorSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CreateScheduledTaskUseCaseProvider implements Provider<CreateScheduledTaskUseCase> {
    public final BootModule module;

    public CreateScheduledTaskUseCaseProvider(BootModule module) {
      this.module = module;
    }

    @Override
    public CreateScheduledTaskUseCase get() {
      return Objects.requireNonNull(module.getCreateScheduledTaskUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PhaseUseCaseProvider implements Provider<GetPhaseUseCase> {
    public final ProfileModule module;

    public PhaseUseCaseProvider(ProfileModule module) {
      this.module = module;
    }

    @Override
    public GetPhaseUseCase get() {
      return Objects.requireNonNull(module.getPhaseUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CertificateRepositoryProvider implements Provider<CertificateRepository> {
    public final SessionModule module;

    public CertificateRepositoryProvider(SessionModule module) {
      this.module = module;
    }

    @Override
    public CertificateRepository get() {
      return Objects.requireNonNull(module.getCertificateRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class BusProvider implements Provider<EventBus> {
    public final EventBusModule module;

    public BusProvider(EventBusModule module) {
      this.module = module;
    }

    @Override
    public EventBus get() {
      return Objects.requireNonNull(module.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class KnoxInfoProvider implements Provider<KnoxInfo> {
    public final DeviceInfoModule2 module;

    public KnoxInfoProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public KnoxInfo get() {
      return Objects.requireNonNull(module.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class UserManagedAppRepositoryProvider implements Provider<UserManagedAppRepository> {
    public final CoreModule module;

    public UserManagedAppRepositoryProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public UserManagedAppRepository get() {
      return Objects.requireNonNull(module.getUserManagedAppRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CheckIsAppInstalledUseCaseProvider implements Provider<CheckIsAppInstalledUseCase> {
    public final CoreModule module;

    public CheckIsAppInstalledUseCaseProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public CheckIsAppInstalledUseCase get() {
      return Objects.requireNonNull(module.getCheckIsAppInstalledUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CheckIsAppEnabledUseCaseProvider implements Provider<CheckIsAppEnabledUseCase> {
    public final CoreModule module;

    public CheckIsAppEnabledUseCaseProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public CheckIsAppEnabledUseCase get() {
      return Objects.requireNonNull(module.getCheckIsAppEnabledUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class InstalledAppsProviderProvider implements Provider<InstalledAppsProvider> {
    public final CoreModule module;

    public InstalledAppsProviderProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public InstalledAppsProvider get() {
      return Objects.requireNonNull(module.getInstalledAppsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class AppChangeDetectorProvider implements Provider<AppChangeDetectorContract> {
    public final CoreModule module;

    public AppChangeDetectorProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public AppChangeDetectorContract get() {
      return Objects.requireNonNull(module.getAppChangeDetector(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CheckLocationProviderAvailableUseCaseProvider implements Provider<CheckLocationProviderAvailableUseCase> {
    public final StateModule module;

    public CheckLocationProviderAvailableUseCaseProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public CheckLocationProviderAvailableUseCase get() {
      return Objects.requireNonNull(module.getCheckLocationProviderAvailableUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationStatePolicyProvider implements Provider<LocationStatePolicy> {
    public final StateModule module;

    public LocationStatePolicyProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public LocationStatePolicy get() {
      return Objects.requireNonNull(module.getLocationStatePolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class StateBuilderProvider implements Provider<StateBuilder> {
    public final StateModule module;

    public StateBuilderProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public StateBuilder get() {
      return Objects.requireNonNull(module.getStateBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LocationInfoRepositoryProvider implements Provider<LocationInfoRepository> {
    public final StateModule module;

    public LocationInfoRepositoryProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public LocationInfoRepository get() {
      return Objects.requireNonNull(module.getLocationInfoRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SimCardInfoUseCaseProvider implements Provider<GetSimCardInfoUseCase> {
    public final ComponentProvider module;

    public SimCardInfoUseCaseProvider(ComponentProvider module) {
      this.module = module;
    }

    @Override
    public GetSimCardInfoUseCase get() {
      return Objects.requireNonNull(module.getSimCardInfoUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PrefsRecordProvider implements Provider<PrefsRecord> {
    public final ComponentProvider module;

    public PrefsRecordProvider(ComponentProvider module) {
      this.module = module;
    }

    @Override
    public PrefsRecord get() {
      return Objects.requireNonNull(module.getPrefsRecord(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class LockScreenUseCaseProvider implements Provider<LockScreenUseCase> {
    public final LogModule module;

    public LockScreenUseCaseProvider(LogModule module) {
      this.module = module;
    }

    @Override
    public LockScreenUseCase get() {
      return Objects.requireNonNull(module.getLockScreenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class UnlockScreenUseCaseProvider implements Provider<UnlockScreenUseCase> {
    public final LogModule module;

    public UnlockScreenUseCaseProvider(LogModule module) {
      this.module = module;
    }

    @Override
    public UnlockScreenUseCase get() {
      return Objects.requireNonNull(module.getUnlockScreenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ScreenLockConfigRepositoryProvider implements Provider<ScreenLockConfigRepository> {
    public final LogModule module;

    public ScreenLockConfigRepositoryProvider(LogModule module) {
      this.module = module;
    }

    @Override
    public ScreenLockConfigRepository get() {
      return Objects.requireNonNull(module.getScreenLockConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
