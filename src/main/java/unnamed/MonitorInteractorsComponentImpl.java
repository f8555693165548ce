/*
 * Assembles a dependency graph from a set of module objects and exposes two results, a
 * DisableMonitorInteractor and a WipeDeviceInteractor. The constructor adapts each module getter
 * into a small Provider class whose get re-reads the module and throws NullPointerException on
 * null. It then builds task and use-case bindings on appModuleParam, each wrapped by Dagger's
 * DoubleCheck.provider so its factory runs at most once and the instance is reused. Nothing is
 * built during construction; the first getDataSource or getSessionStore call pulls the needed
 * chain on demand.
 */
package unnamed;

import android.content.Context;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Public fields are written once in the constructor, and the lambdas below read them through this
 * only at first get, so reassigning a field afterward changes what a not-yet-built binding
 * receives.
 */
public final class MonitorInteractorsComponentImpl implements MonitorInteractorsComponent {
  public ContextProvider contextProvider;

  /**
   * Shared by the delete-container, protection, remove-assignments, SwitchingProvider,
   * HandlerFactory, shutdown and wipe bindings, so all of them get the one memoized Logger.
   */
  public Provider<Logger> loggerProvider;

  public MonitorEnvironmentProvider monitorEnvironmentProvider;

  public SystemInfoProvider systemInfoProvider;

  public SecurityProvider securityProvider;

  public TokenProvider tokenProvider;

  public LoggerFactoryProvider loggerFactoryProvider;

  public SettingsProvider settingsProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public NetworkProvider networkProvider;

  /**
   * Holds the memoized CleanUserAgreementTask, built from the repository that NetworkProvider
   * reads from the user-agreement component.
   */
  public Provider<CleanUserAgreementTask> processedHolderFactoryProvider;

  public ScheduleProvider scheduleProvider;

  public SourceHolderFactoryProvider sourceHolderFactoryProvider;

  /**
   * Named storageProvider but supplies the ProcessedHolderRepositoryFactory; both the
   * clear-assignments and remove-assignments bindings read it.
   */
  public ProcessedHolderFactoryProvider storageProvider;

  /**
   * Despite the field name, holds the memoized ClearAssignmentsTask.
   */
  public Provider<ClearAssignmentsTask> fileProvider;

  /**
   * Holds the ClearSafePhoneAccountTask binding; the field names in this class do not match their
   * types, so rely on the declared type.
   */
  public Provider<ClearSafePhoneAccountTask> monitorConfigProvider;

  /**
   * Holds the ClearSafePhoneMessagesTask binding.
   */
  public Provider<ClearSafePhoneMessagesTask> powerProvider;

  public MonitorInfoProvider monitorInfoProvider;

  public JsonProvider jsonProvider;

  /**
   * Holds the memoized DeactivateAdminUseCase produced by HandlerFactory.
   */
  public Provider<DeactivateAdminUseCase> telemetryProvider;

  public FileProvider localeProvider;

  public AccountProvider accountProvider;

  public PreferenceProvider preferenceProvider;

  public MonitorConfigProvider clockProvider;

  public ClockProvider cryptoProvider;

  public CryptoProvider deviceStateProvider;

  public StorageProvider storageProviderHolder;

  public DeviceStateProvider deviceStateHolder;

  /**
   * Holds a ResetConfigurationUseCase even though provideDeInitMonitorTask fills it.
   */
  public Provider<ResetConfigurationUseCase> sessionProvider;

  public CertificateProvider certificateProvider;

  /**
   * Holds the DeleteKnoxContainerTask binding.
   */
  public Provider<DeleteKnoxContainerTask> userProvider;

  public ResourceProvider resourceProvider;

  public LocaleProvider localeHolder;

  public NetworkStateProvider networkStateProvider;

  public PowerProvider powerHolder;

  /**
   * Holds the DeviceProtectionPolicy returned by provideDisableDefaultProtectionTask.
   */
  public Provider<DeviceProtectionPolicy> sensorProvider;

  public TelemetryProvider threadPoolProvider;

  public Provider<DisableSendEventsTask> executorProvider;

  public CredentialProvider credentialProvider;

  public SensorProvider sensorHolder;

  public ThreadPoolProvider threadPoolHolder;

  public ExecutorProvider executorHolder;

  public UserProvider userHolder;

  /**
   * Holds the StopAssignmentsProcessingTask built by SwitchingProvider.
   */
  public Provider<StopAssignmentsProcessingTask> sessionStoreProvider;

  public DeviceIdProvider deviceIdHolder;

  public BuildProvider buildProvider;

  public Provider<RemoveAssignmentsTask> licenseProvider;

  public LicenseProvider licenseHolder;

  public CertStoreProvider certStoreProvider;

  /**
   * Holds the ScreenLockRemover binding.
   */
  public Provider<ScreenLockRemover> certStoreHolder;

  public ClockInfoProvider clockInfoHolder;

  public Provider<UpdateAppInfoCacheUseCase> clockInfoProvider;

  /**
   * Backs getDataSource; the memoized DisableMonitorInteractor.
   */
  public Provider<DisableMonitorInteractor> accountHolder;

  /**
   * Backs getSessionStore; the memoized WipeDeviceInteractor.
   */
  public Provider<WipeDeviceInteractor> tokenHolder;

  /**
   * Module parameters are matched by type, not name: daoModuleParam is the AdminModule and
   * appModuleParam1 the AppServices, and ServiceModule, ProfileModule, AppServices and
   * DeviceInfoModule2 each back more than one provider.
   */
  public MonitorInteractorsComponentImpl(AppModule appModuleParam, AdminModule daoModuleParam,
      ContextModule2 contextModuleParam, CoreModule coreModuleParam, ComponentPair buildModuleParam,
      AppServices appModuleParam1, MonitorComponents monitorComponentsParam,
      SessionModule sessionModuleParam, ServiceModule securityModuleParam,
      PnModule schedulerModuleParam, DataModule baseModuleParam,
      DeviceInfoModule2 dataModuleParam, KnoxContainerComponent certsProviderModuleParam,
      ReceiverModule extensionsModuleParam, StateModule messagesModuleParam,
      ProfileModule modifierModuleParam, ApiModule networkModuleParam,
      LogModule presenterModuleParam, PrefsModule providerModuleParam,
      UserAgreementComponentImpl qosServiceModuleParam) {

    // The only source of Context; it re-reads ContextModule2 on each get and is not memoized
    // itself, though loggerProvider and two bindings below wrap it.
    this.contextProvider = new ContextProvider(contextModuleParam);
    this.loggerProvider = DoubleCheck.provider(new IndexedModuleProvider(appModuleParam, contextProvider, 0));
    this.monitorEnvironmentProvider = new MonitorEnvironmentProvider(baseModuleParam);
    this.systemInfoProvider = new SystemInfoProvider(baseModuleParam);
    this.securityProvider = new SecurityProvider(securityModuleParam);
    this.tokenProvider = new TokenProvider(securityModuleParam);
    this.loggerFactoryProvider = new LoggerFactoryProvider(daoModuleParam);
    this.settingsProvider = new SettingsProvider(modifierModuleParam);
    this.deviceInfoProvider = new DeviceInfoProvider(modifierModuleParam);
    this.networkProvider = new NetworkProvider(qosServiceModuleParam);
    // The lambda reads networkProvider only when first invoked, so the user-agreement repository
    // is fetched on the first get and never again.
    this.processedHolderFactoryProvider = DoubleCheck.provider(() -> appModuleParam.provideCleanUserAgreementTask(networkProvider.get()));
    this.scheduleProvider = new ScheduleProvider(schedulerModuleParam);
    this.sourceHolderFactoryProvider = new SourceHolderFactoryProvider(appModuleParam1);
    this.storageProvider = new ProcessedHolderFactoryProvider(appModuleParam1);
    // Both holder factories are read from AppServices at first get; remove-assignments later asks
    // storageProvider again through its own get.
    this.fileProvider = DoubleCheck.provider(() -> appModuleParam.provideClearAssignmentsTask(
        sourceHolderFactoryProvider.get(), storageProvider.get()));
    // Unlike the lambdas, these provider objects receive the current value of contextProvider
    // right now, which is why contextProvider is assigned first.
    this.monitorConfigProvider = DoubleCheck.provider(new SwitchingProvider5(appModuleParam, contextProvider, 8));
    this.powerProvider = DoubleCheck.provider(new IndexedBindingProvider(appModuleParam, contextProvider, 0));
    this.monitorInfoProvider = new MonitorInfoProvider(dataModuleParam);
    this.jsonProvider = new JsonProvider(daoModuleParam);
    // HandlerFactory is handed loggerProvider, monitorInfoProvider and jsonProvider as they stand
    // at this point, so all three must be assigned above.
    this.telemetryProvider = DoubleCheck.provider(new HandlerFactory(
        appModuleParam, loggerProvider, monitorInfoProvider, jsonProvider, 9));
    // The eight fields from here through deviceStateHolder are read only by the
    // reset-configuration binding below, which reads them lazily.
    this.localeProvider = new FileProvider(monitorComponentsParam);
    this.accountProvider = new AccountProvider(dataModuleParam);
    this.preferenceProvider = new PreferenceProvider(providerModuleParam);
    this.clockProvider = new MonitorConfigProvider(monitorComponentsParam);
    this.cryptoProvider = new ClockProvider(providerModuleParam);
    this.deviceStateProvider = new CryptoProvider(messagesModuleParam);
    this.storageProviderHolder = new StorageProvider(sessionModuleParam);
    this.deviceStateHolder = new DeviceStateProvider(appModuleParam1);
    // Arguments are positional, so keep them in the order of provideDeInitMonitorTask's
    // parameters.
    this.sessionProvider = DoubleCheck.provider(() -> appModuleParam.provideDeInitMonitorTask(
        localeProvider.get(), accountProvider.get(), preferenceProvider.get(),
        clockProvider.get(), cryptoProvider.get(), deviceStateProvider.get(), storageProviderHolder.get(), deviceStateHolder.get()));
    this.certificateProvider = new CertificateProvider(certsProviderModuleParam);
    // Gets the shared Logger plus the DestroyContainerUseCase from the container component.
    this.userProvider = DoubleCheck.provider(() -> appModuleParam.provideDeleteKnoxContainerTask(
        loggerProvider.get(), certificateProvider.get()));
    // resourceProvider, localeHolder, networkStateProvider and powerHolder all read policies from
    // the same ServiceModule and are used only by the next binding.
    this.resourceProvider = new ResourceProvider(securityModuleParam);
    this.localeHolder = new LocaleProvider(securityModuleParam);
    this.networkStateProvider = new NetworkStateProvider(securityModuleParam);
    this.powerHolder = new PowerProvider(securityModuleParam);
    this.sensorProvider = DoubleCheck.provider(() -> appModuleParam.provideDisableDefaultProtectionTask(
        loggerProvider.get(), resourceProvider.get(), localeHolder.get(),
        networkStateProvider.get(), powerHolder.get()));
    // The ComponentUpdater comes from CoreModule's getTelemetrySource and is consumed only by the
    // shutdown binding.
    this.threadPoolProvider = new TelemetryProvider(coreModuleParam);
    // Unlike the other bindings, this lambda calls getUniversalEventQueue on the scheduler module
    // directly rather than through a wrapper provider, so requireNonNull is not applied here.
    this.executorProvider = DoubleCheck.provider(() -> appModuleParam.provideDisableSendEventsTask(schedulerModuleParam.getUniversalEventQueue()));
    this.credentialProvider = new CredentialProvider(dataModuleParam);
    this.sensorHolder = new SensorProvider(extensionsModuleParam);
    this.threadPoolHolder = new ThreadPoolProvider(modifierModuleParam);
    this.executorHolder = new ExecutorProvider(extensionsModuleParam);
    this.userHolder = new UserProvider(appModuleParam1);
    // SwitchingProvider receives loggerProvider and userHolder by value, so userHolder has to be
    // created on the line above.
    this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider(appModuleParam, loggerProvider, userHolder, 6));
    this.deviceIdHolder = new DeviceIdProvider(appModuleParam1);
    this.buildProvider = new BuildProvider(buildModuleParam);
    // Combines the shared Logger, the processed holder factory, the AssignableCounter and the
    // resolver taken from the ComponentPair's primary element.
    this.licenseProvider = DoubleCheck.provider(() -> appModuleParam.provideRemoveAssignmentsTask(
        loggerProvider.get(), storageProvider.get(),
        deviceIdHolder.get(), buildProvider.get()));
    this.licenseHolder = new LicenseProvider(networkModuleParam);
    this.certStoreProvider = new CertStoreProvider(presenterModuleParam);
    // The same IndexedBindingProvider class built powerProvider from contextProvider and index 0;
    // here it gets certStoreProvider and index 1.
    this.certStoreHolder = DoubleCheck.provider(new IndexedBindingProvider(appModuleParam, certStoreProvider, 1));
    this.clockInfoHolder = new ClockInfoProvider(coreModuleParam);
    // clockInfoHolder must be assigned just above because IndexedModuleProvider takes it by value.
    this.clockInfoProvider = DoubleCheck.provider(new IndexedModuleProvider(appModuleParam, clockInfoHolder, 1));
    // Takes 28 positional arguments covering most bindings above, so it must be assigned last
    // among them. Swapping two arguments here rewires the interactor.
    this.accountHolder = DoubleCheck.provider(() -> appModuleParam.provideMonitorShutdownTask(
        loggerProvider.get(), monitorEnvironmentProvider.get(), systemInfoProvider.get(),
        securityProvider.get(), tokenProvider.get(), loggerFactoryProvider.get(), settingsProvider.get(),
        deviceInfoProvider.get(), processedHolderFactoryProvider.get(), scheduleProvider.get(), fileProvider.get(), monitorConfigProvider.get(),
        powerProvider.get(), telemetryProvider.get(), sessionProvider.get(), userProvider.get(),
        sensorProvider.get(), threadPoolProvider.get(), executorProvider.get(), credentialProvider.get(),
        sensorHolder.get(), threadPoolHolder.get(), executorHolder.get(), sessionStoreProvider.get(),
        licenseProvider.get(), licenseHolder.get(), certStoreHolder.get(), clockInfoProvider.get()));
    // Shares seven inputs with the shutdown binding but passes tokenProvider last rather than
    // fifth, so the two factory methods differ in parameter order.
    this.tokenHolder = DoubleCheck.provider(() -> appModuleParam.provideWipeDeviceTask(
        loggerProvider.get(), monitorEnvironmentProvider.get(), systemInfoProvider.get(),
        securityProvider.get(), settingsProvider.get(), deviceInfoProvider.get(), tokenProvider.get()));
  }

  @Override
  public DisableMonitorInteractor getDataSource() {
    return accountHolder.get();
  }

  @Override
  public WipeDeviceInteractor getSessionStore() {
    return tokenHolder.get();
  }

  /**
   * One slot per module. The constructor is private, so only code inside MonitorInteractorsComponentImpl can
   * create a builder.
   */
  public static final class ComponentBuilder {
    public AppModule appModule;

    public AdminModule daoModule;

    public ContextModule2 contextModule;

    public CoreModule coreModule;

    public ComponentPair buildModule;

    public AppServices appModule1;

    public MonitorComponents monitorComponents;

    public SessionModule sessionModule;

    public ServiceModule securityModule;

    public PnModule schedulerModule;

    public DataModule baseModule;

    public DeviceInfoModule2 dataModule;

    public KnoxContainerComponent certsProviderModule;

    public ReceiverModule extensionsModule;

    public StateModule messagesModule;

    public ProfileModule modifierModule;

    public ApiModule networkModule;

    public NotificationPresenterProvider notificationPresenterProvider;

    public LogModule presenterModule;

    public PrefsModule providerModule;

    public UserAgreementComponentImpl qosServiceModule;

    public Base64Module base64Module;

    private ComponentBuilder() {
    }

  }

  /**
   * Not memoized: each get calls getContext again, and a null result throws NullPointerException
   * carrying the message below.
   */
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

  /**
   * Supplies DataModule's GrayScreenPresenter; used only by the shutdown and wipe bindings.
   */
  public static final class MonitorEnvironmentProvider implements Provider<GrayScreenPresenter> {
    public final DataModule module;

    public MonitorEnvironmentProvider(DataModule module) {
      this.module = module;
    }

    @Override
    public GrayScreenPresenter get() {
      return Objects.requireNonNull(module.getGrayScreenPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same DataModule as the previous wrapper, returning its BackgroundPresenter to the shutdown and
   * wipe bindings.
   */
  public static final class SystemInfoProvider implements Provider<BackgroundPresenter> {
    public final DataModule module;

    public SystemInfoProvider(DataModule module) {
      this.module = module;
    }

    @Override
    public BackgroundPresenter get() {
      return Objects.requireNonNull(module.getBackgroundPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * RebootDeviceUseCase from ServiceModule, read fresh on every get; feeds both top-level
   * interactors.
   */
  public static final class SecurityProvider implements Provider<RebootDeviceUseCase> {
    public final ServiceModule module;

    public SecurityProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public RebootDeviceUseCase get() {
      return Objects.requireNonNull(module.getRebootDeviceUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides the WipeDeviceUseCase that both top-level factories take.
   */
  public static final class TokenProvider implements Provider<WipeDeviceUseCase> {
    public final ServiceModule module;

    public TokenProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public WipeDeviceUseCase get() {
      return Objects.requireNonNull(module.getWipeDeviceUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns AdminModule's AdminApi; consumed only by the shutdown binding.
   */
  public static final class LoggerFactoryProvider implements Provider<AdminApi> {
    public final AdminModule module;

    public LoggerFactoryProvider(AdminModule module) {
      this.module = module;
    }

    @Override
    public AdminApi get() {
      return Objects.requireNonNull(module.getAdminApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * SetPhaseUseCase from ProfileModule, passed to both the shutdown and wipe factories.
   */
  public static final class SettingsProvider implements Provider<SetPhaseUseCase> {
    public final ProfileModule module;

    public SettingsProvider(ProfileModule module) {
      this.module = module;
    }

    @Override
    public SetPhaseUseCase get() {
      return Objects.requireNonNull(module.getSetPhaseUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * PhaseLabelFormatter from the same ProfileModule that backs SettingsProvider and
   * ThreadPoolProvider.
   */
  public static final class DeviceInfoProvider implements Provider<PhaseLabelFormatter> {
    public final ProfileModule module;

    public DeviceInfoProvider(ProfileModule module) {
      this.module = module;
    }

    @Override
    public PhaseLabelFormatter get() {
      return Objects.requireNonNull(module.getPhaseLabelFormatter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the user-agreement component's getPresenter result as a UserAgreementRepository; the
   * CleanUserAgreementTask binding is its only reader.
   */
  public static final class NetworkProvider implements Provider<UserAgreementRepository> {
    public final UserAgreementComponentImpl module;

    public NetworkProvider(UserAgreementComponentImpl module) {
      this.module = module;
    }

    @Override
    public UserAgreementRepository get() {
      return Objects.requireNonNull(module.getPresenter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * CleanUniversalEventQueueUseCase from the scheduler module, which also supplies the queue for
   * the disable-send-events binding.
   */
  public static final class ScheduleProvider implements Provider<CleanUniversalEventQueueUseCase> {
    public final PnModule module;

    public ScheduleProvider(PnModule module) {
      this.module = module;
    }

    @Override
    public CleanUniversalEventQueueUseCase get() {
      return Objects.requireNonNull(module.getCleanUniversalEventQueueUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only by the clear-assignments binding.
   */
  public static final class SourceHolderFactoryProvider implements Provider<SourceHolderRepositoryFactory> {
    public final AppServices module;

    public SourceHolderFactoryProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public SourceHolderRepositoryFactory get() {
      return Objects.requireNonNull(module.getSourceHolderRepositoryFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ProcessedHolderFactoryProvider implements Provider<ProcessedHolderRepositoryFactory> {
    public final AppServices module;

    public ProcessedHolderFactoryProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public ProcessedHolderRepositoryFactory get() {
      return Objects.requireNonNull(module.getProcessedHolderRepositoryFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * MonitorInfo for HandlerFactory, taken from DeviceInfoModule2, which also backs AccountProvider
   * and CredentialProvider.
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

  /**
   * Supplies AdminModule's DeactivateAdminUseCase to HandlerFactory, whose memoized result is also
   * typed DeactivateAdminUseCase.
   */
  public static final class JsonProvider implements Provider<DeactivateAdminUseCase> {
    public final AdminModule module;

    public JsonProvider(AdminModule module) {
      this.module = module;
    }

    @Override
    public DeactivateAdminUseCase get() {
      return Objects.requireNonNull(module.getDeactivateAdminUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns whatever getCacheComponent yields, typed as ApplyIniUseCase; it is the first argument
   * of the reset-configuration factory.
   */
  public static final class FileProvider implements Provider<ApplyIniUseCase> {
    public final MonitorComponents module;

    public FileProvider(MonitorComponents module) {
      this.module = module;
    }

    @Override
    public ApplyIniUseCase get() {
      return Objects.requireNonNull(module.getCacheComponent(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getDeviceDetailsSource typed as ProvisioningStateSource for the reset-configuration
   * binding.
   */
  public static final class AccountProvider implements Provider<ProvisioningStateSource> {
    public final DeviceInfoModule2 module;

    public AccountProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public ProvisioningStateSource get() {
      return Objects.requireNonNull(module.getDeviceDetailsSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * SimCardStore from PrefsModule, the same module ClockProvider reads.
   */
  public static final class PreferenceProvider implements Provider<SimCardStore> {
    public final PrefsModule module;

    public PreferenceProvider(PrefsModule module) {
      this.module = module;
    }

    @Override
    public SimCardStore get() {
      return Objects.requireNonNull(module.getSimCardStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in the field clockProvider; supplies MonitorConfigRepository to the reset-configuration
   * binding.
   */
  public static final class MonitorConfigProvider implements Provider<MonitorConfigRepository> {
    public final MonitorComponents module;

    public MonitorConfigProvider(MonitorComponents module) {
      this.module = module;
    }

    @Override
    public MonitorConfigRepository get() {
      return Objects.requireNonNull(module.getMonitorConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in cryptoProvider; returns PrefsModule's TelephonyConfigRepository.
   */
  public static final class ClockProvider implements Provider<TelephonyConfigRepository> {
    public final PrefsModule module;

    public ClockProvider(PrefsModule module) {
      this.module = module;
    }

    @Override
    public TelephonyConfigRepository get() {
      return Objects.requireNonNull(module.getTelephonyConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in deviceStateProvider; returns StateModule's getStateRepository result typed as
   * LocationConfigurationRepository.
   */
  public static final class CryptoProvider implements Provider<LocationConfigurationRepository> {
    public final StateModule module;

    public CryptoProvider(StateModule module) {
      this.module = module;
    }

    @Override
    public LocationConfigurationRepository get() {
      return Objects.requireNonNull(module.getStateRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in storageProviderHolder; supplies the CertificateRepository from SessionModule.
   */
  public static final class StorageProvider implements Provider<CertificateRepository> {
    public final SessionModule module;

    public StorageProvider(SessionModule module) {
      this.module = module;
    }

    @Override
    public CertificateRepository get() {
      return Objects.requireNonNull(module.getCertificateRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in deviceStateHolder; returns getConnectionService typed as SettingsHolder, the last
   * reset-configuration argument.
   */
  public static final class DeviceStateProvider implements Provider<SettingsHolder> {
    public final AppServices module;

    public DeviceStateProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public SettingsHolder get() {
      return Objects.requireNonNull(module.getConnectionService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the DestroyContainerUseCase for the delete-container binding.
   */
  public static final class CertificateProvider implements Provider<DestroyContainerUseCase> {
    public final KnoxContainerComponent module;

    public CertificateProvider(KnoxContainerComponent module) {
      this.module = module;
    }

    @Override
    public DestroyContainerUseCase get() {
      return Objects.requireNonNull(module.getDestroyContainerUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls getDeviceRestrictionPolicy but hands the result back as a ScreenPinningPolicy.
   */
  public static final class ResourceProvider implements Provider<ScreenPinningPolicy> {
    public final ServiceModule module;

    public ResourceProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public ScreenPinningPolicy get() {
      return Objects.requireNonNull(module.getDeviceRestrictionPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in localeHolder; WifiConfigLockdownPolicy from ServiceModule.
   */
  public static final class LocaleProvider implements Provider<WifiConfigLockdownPolicy> {
    public final ServiceModule module;

    public LocaleProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public WifiConfigLockdownPolicy get() {
      return Objects.requireNonNull(module.getWifiConfigLockdownPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * MultiUserPolicy from ServiceModule, the third policy the protection binding receives.
   */
  public static final class NetworkStateProvider implements Provider<MultiUserPolicy> {
    public final ServiceModule module;

    public NetworkStateProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public MultiUserPolicy get() {
      return Objects.requireNonNull(module.getMultiUserPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in powerHolder; ForbiddenAppsPolicy, the last policy argument of the protection binding.
   */
  public static final class PowerProvider implements Provider<ForbiddenAppsPolicy> {
    public final ServiceModule module;

    public PowerProvider(ServiceModule module) {
      this.module = module;
    }

    @Override
    public ForbiddenAppsPolicy get() {
      return Objects.requireNonNull(module.getForbiddenAppsPolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class TelemetryProvider implements Provider<ComponentUpdater> {
    public final CoreModule module;

    public TelemetryProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public ComponentUpdater get() {
      return Objects.requireNonNull(module.getTelemetrySource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * KnoxInfo from DeviceInfoModule2, used only as a shutdown-factory argument.
   */
  public static final class CredentialProvider implements Provider<KnoxInfo> {
    public final DeviceInfoModule2 module;

    public CredentialProvider(DeviceInfoModule2 module) {
      this.module = module;
    }

    @Override
    public KnoxInfo get() {
      return Objects.requireNonNull(module.getKnoxInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in sensorHolder; KnoxLicensePolicy from ReceiverModule, which also backs
   * ExecutorProvider.
   */
  public static final class SensorProvider implements Provider<KnoxLicensePolicy> {
    public final ReceiverModule module;

    public SensorProvider(ReceiverModule module) {
      this.module = module;
    }

    @Override
    public KnoxLicensePolicy get() {
      return Objects.requireNonNull(module.getKnoxLicensePolicy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in threadPoolHolder; returns ProfileModule's PhaseRepository.
   */
  public static final class ThreadPoolProvider implements Provider<PhaseRepository> {
    public final ProfileModule module;

    public ThreadPoolProvider(ProfileModule module) {
      this.module = module;
    }

    @Override
    public PhaseRepository get() {
      return Objects.requireNonNull(module.getPhaseRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ExecutorProvider implements Provider<SetKpeLicenseWasActivatedUseCase> {
    public final ReceiverModule module;

    public ExecutorProvider(ReceiverModule module) {
      this.module = module;
    }

    @Override
    public SetKpeLicenseWasActivatedUseCase get() {
      return Objects.requireNonNull(module.getSetKpeLicenseWasActivatedUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in userHolder and handed by value to SwitchingProvider rather than read lazily like
   * lambda inputs.
   */
  public static final class UserProvider implements Provider<AssignableQueue> {
    public final AppServices module;

    public UserProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public AssignableQueue get() {
      return Objects.requireNonNull(module.getAssignableQueue(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * AssignableCounter from AppServices for the remove-assignments binding.
   */
  public static final class DeviceIdProvider implements Provider<AssignableCounter> {
    public final AppServices module;

    public DeviceIdProvider(AppServices module) {
      this.module = module;
    }

    @Override
    public AssignableCounter get() {
      return Objects.requireNonNull(module.getAssignableCounter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Takes the ComponentPair's primary element as the AssignableApplicatorResolver.
   */
  public static final class BuildProvider implements Provider<AssignableApplicatorResolver> {
    public final ComponentPair module;

    public BuildProvider(ComponentPair module) {
      this.module = module;
    }

    @Override
    public AssignableApplicatorResolver get() {
      return Objects.requireNonNull(module.getPrimary(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in licenseHolder; StopMonitorServiceUseCase from ApiModule, consumed only by the shutdown
   * binding.
   */
  public static final class LicenseProvider implements Provider<StopMonitorServiceUseCase> {
    public final ApiModule module;

    public LicenseProvider(ApiModule module) {
      this.module = module;
    }

    @Override
    public StopMonitorServiceUseCase get() {
      return Objects.requireNonNull(module.getStopMonitorServiceUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Source for the ScreenLockRemover binding; it returns LogModule's ScreenLockConfigListener.
   */
  public static final class CertStoreProvider implements Provider<ScreenLockConfigListener> {
    public final LogModule module;

    public CertStoreProvider(LogModule module) {
      this.module = module;
    }

    @Override
    public ScreenLockConfigListener get() {
      return Objects.requireNonNull(module.getScreenLockConfigListener(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Held in clockInfoHolder; AsyncFlagChecker from CoreModule, which also supplies
   * ComponentUpdater.
   */
  public static final class ClockInfoProvider implements Provider<AsyncFlagChecker> {
    public final CoreModule module;

    public ClockInfoProvider(CoreModule module) {
      this.module = module;
    }

    @Override
    public AsyncFlagChecker get() {
      return Objects.requireNonNull(module.getAsyncFlagChecker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
