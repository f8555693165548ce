/*
 * AssignableComponent as written (not built; its built part is AssignableComponent.java): the
 * applicators it built from modules not in the build (StatusModule, RestrictionsModule, KioskModule,
 * OtaUpdateModule, WifiModule, DatabaseProvider, SpareModule) over CachingProvider and factories
 * written nowhere (SharedApplicatorFactory, DevicePolicyApplicatorFactory, ...): app rule (built in
 * AppManagementComponent), device policy and lock screen (DevicePolicyApplicator, LockScreenApplicator written
 * nowhere), shortcut, date time, monitor config, network restrictions, kiosk, combined (built in
 * Injector). What the built component holds (APN, app config, Knox Exchange, certificates, OTA,
 * Wi-Fi, location, the resolver, the mapper, the task injection) was dropped from here.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.queue.AssignableTask;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

/**
 * Wires the assignable-task graph. Thin per-module providers feed the applicator factories, and
 * those feed one resolver and one mapper. Every field except the two module references is public
 * and non-final, so holders of the component can reassign a provider. Factories built in the
 * constructor keep the object they were handed, so a reassignment does not reach them.
 */
public final class AssignableComponent implements ComponentPair {

  public BootStateProvider bootStateProvider;

  public ApplyAppRuleProvider applyAppRuleProvider;

  public ApplyPublicAppRuleProvider applyPublicAppRuleProvider;

  public AppRuleMapperProvider appRuleMapperProvider;

  public AppRuleHandlerProvider appRuleHandlerProvider;

  public SourceRepositoryProvider sourceRepositoryProvider;

  public SourceFactoryProvider sourceFactoryProvider;

  public KioskScreenLockConfigProvider kioskScreenLockConfigProvider;

  public KioskScreenLockActiveProvider kioskScreenLockActiveProvider;

  public LockScreenProvider lockScreenProvider;

  public Provider<AppRuleApplicator> appRuleApplicatorProvider;

  public ChangePolicyStateProvider changePolicyStateProvider;

  public PolicyEventRepositoryProvider policyEventRepositoryProvider;

  public EncryptionManagerProvider encryptionManagerProvider;

  public PasswordChangeSupervisorProvider passwordChangeSupervisorProvider;

  public InventoryReportProvider inventoryReportProvider;

  public ConnectionListenerProvider connectionListenerProvider;

  public UnitSingleSourceProvider unitSingleSourceProvider;

  public Provider<DevicePolicyApplicator> devicePolicyApplicatorProvider;

  public ShortcutApplicatorFactory shortcutApplicatorFactory;

  public DateTimeSettingsProvider dateTimeSettingsProvider;

  public Provider<DateTimeApplicator> dateTimeApplicatorProvider;

  public KnoxLicensePolicyProvider knoxLicensePolicyProvider;

  public MonitorConfigRepositoryProvider monitorConfigRepositoryProvider;

  public SyncTaskProvider syncTaskProvider;

  public CreateContainerProvider createContainerProvider;

  public MonitorPolicyProvider monitorPolicyProvider;

  public LogFileConfigProvider logFileConfigProvider;

  public LogServerConfigProvider logServerConfigProvider;

  public MdmServerConfigProvider mdmServerConfigProvider;

  public SessionSourceProvider sessionSourceProvider;

  public ContainerCreationStatusProvider containerCreationStatusProvider;

  public TelephonyConfigProvider telephonyConfigProvider;

  public AsyncFlagCheckerProvider asyncFlagCheckerProvider;

  public SimCardStoreProvider simCardStoreProvider;

  public AssignableInfoProvider assignableInfoProvider;

  public MonitorSettingsRepositoryProvider monitorSettingsRepositoryProvider;

  public StateRepositoryProvider stateRepositoryProvider;

  public CertificateParserProvider certificateParserProvider;

  public Provider<MonitorConfigApplicator> monitorConfigApplicatorProvider;

  public MobileDataSettingProvider mobileDataSettingProvider;

  public RestrictionsPolicyProvider restrictionsPolicyProvider;

  public ApplyNetworkRestrictionsProvider applyNetworkRestrictionsProvider;

  public RemoveNetworkRestrictionsProvider removeNetworkRestrictionsProvider;

  public AssignableQueueProvider assignableQueueProvider;

  public Provider<NetworkRestrictionsApplicator> networkRestrictionsApplicatorProvider;

  public KioskPolicyProvider kioskPolicyProvider;

  public KioskSettingsProvider kioskSettingsProvider;

  public Provider<KioskProfileApplicator> kioskProfileApplicatorProvider;

  public CombinedProfileApplicatorFactory combinedProfileApplicatorFactory;

  public LogWriterProvider logWriterProvider;

  public PolicyPreconditionProvider policyPreconditionProvider;

  public Provider<LockScreenApplicator> lockScreenApplicatorProvider;

  // Module dependencies are wrapped in per-type providers; applicator providers are cached.
  public AssignableComponent(ApplicatorModule applicatorModuleParam, ApnModule apnModuleParam,
      ContextModule2 contextModule2Param, CoreModule coreModuleParam,
      AppServices appServicesParam, MonitorComponents monitorComponentsParam,
      ServiceModule serviceModuleParam, BootInfoModule bootInfoModuleParam,
      EventRepositoryModule eventRepositoryModuleParam, DeviceInfoModule2 deviceInfoModule2Param,
      IdentityModule identityModuleParam, StatusModule statusModuleParam,
      ReceiverModule receiverModuleParam, StateModule stateModuleParam,
      ProfileModule profileModuleParam, NetworkRestrictionsModule networkRestrictionsModuleParam,
      RestrictionsModule restrictionsModuleParam, OtaUpdateModule otaUpdateModuleParam,
      ScheduleModule scheduleModuleParam, StateModule2 stateModule2Param,
      SessionModule2 sessionModule2Param, LogModule logModuleParam,
      CertificateModule certificateModuleParam, KioskModule kioskModuleParam,
      ComponentProvider componentProviderParam, PrefsModule prefsModuleParam,
      DatabaseProvider databaseProvider, WifiModule wifiModuleParam) {
    this.bootStateProvider = new BootStateProvider(deviceInfoModule2Param);
    this.applyAppRuleProvider = new ApplyAppRuleProvider(coreModuleParam);
    this.applyPublicAppRuleProvider = new ApplyPublicAppRuleProvider(coreModuleParam);
    this.appRuleMapperProvider = new AppRuleMapperProvider(appServicesParam);
    this.appRuleHandlerProvider = new AppRuleHandlerProvider(coreModuleParam);
    this.sourceRepositoryProvider = new SourceRepositoryProvider(appServicesParam);
    this.sourceFactoryProvider = new SourceFactoryProvider(appServicesParam);
    this.kioskScreenLockConfigProvider = new KioskScreenLockConfigProvider(logModuleParam);
    this.kioskScreenLockActiveProvider = new KioskScreenLockActiveProvider(logModuleParam);
    this.lockScreenProvider = new LockScreenProvider(logModuleParam);
    // Several of these providers are handed to later factories as well: lockScreenProvider,
    // kioskScreenLockActiveProvider, appRuleMapperProvider, sourceRepositoryProvider and
    // sourceFactoryProvider. Each factory gets the same provider object, not a new one.
    this.appRuleApplicatorProvider = CachingProvider.of(new SharedApplicatorFactory(applicatorModuleParam, bootStateProvider, applyAppRuleProvider, applyPublicAppRuleProvider, appRuleMapperProvider, appRuleHandlerProvider, sourceRepositoryProvider, sourceFactoryProvider, kioskScreenLockConfigProvider, kioskScreenLockActiveProvider, lockScreenProvider, 0));
    this.changePolicyStateProvider = new ChangePolicyStateProvider(stateModule2Param);
    this.policyEventRepositoryProvider = new PolicyEventRepositoryProvider(eventRepositoryModuleParam);
    this.encryptionManagerProvider = new EncryptionManagerProvider(serviceModuleParam);
    this.passwordChangeSupervisorProvider = new PasswordChangeSupervisorProvider(scheduleModuleParam);
    this.inventoryReportProvider = new InventoryReportProvider(identityModuleParam);
    this.connectionListenerProvider = new ConnectionListenerProvider(statusModuleParam);
    this.unitSingleSourceProvider = new UnitSingleSourceProvider(appServicesParam);
    // monitorInfoProvider and knoxInfoProvider both come from DeviceInfoModule2 and are reused
    // further down. monitorInfoProvider goes to the monitor-config, lock-screen and mapper
    // factories; knoxInfoProvider goes to the Knox Exchange and mapper factories.
    this.devicePolicyApplicatorProvider = CachingProvider.of(new DevicePolicyApplicatorFactory(applicatorModuleParam, changePolicyStateProvider, policyEventRepositoryProvider, encryptionManagerProvider, passwordChangeSupervisorProvider, inventoryReportProvider, connectionListenerProvider, unitSingleSourceProvider, sourceRepositoryProvider, monitorInfoProvider, knoxInfoProvider));
    // shortcutApplicatorFactory and combinedProfileApplicatorFactory are stored without
    // CachingProvider.of, so the resolver receives them unwrapped, unlike the other applicators.
    this.shortcutApplicatorFactory = new ShortcutApplicatorFactory(applicatorModuleParam, 5);
    this.dateTimeSettingsProvider = new DateTimeSettingsProvider(databaseProvider);
    // policyEventRepositoryProvider here is the same object given to the device-policy factory and
    // later to the lock-screen factory.
    this.dateTimeApplicatorProvider = CachingProvider.of(new DateTimeApplicatorFactory(applicatorModuleParam, dateTimeSettingsProvider, policyEventRepositoryProvider, 3));
    this.knoxLicensePolicyProvider = new KnoxLicensePolicyProvider(receiverModuleParam);
    this.monitorConfigRepositoryProvider = new MonitorConfigRepositoryProvider(monitorComponentsParam);
    this.syncTaskProvider = new SyncTaskProvider(appServicesParam);
    this.createContainerProvider = new CreateContainerProvider(statusModuleParam);
    this.monitorPolicyProvider = new MonitorPolicyProvider(appServicesParam);
    this.logFileConfigProvider = new LogFileConfigProvider(monitorComponentsParam);
    this.logServerConfigProvider = new LogServerConfigProvider(monitorComponentsParam);
    this.mdmServerConfigProvider = new MdmServerConfigProvider(monitorComponentsParam);
    this.sessionSourceProvider = new SessionSourceProvider(sessionModule2Param);
    this.containerCreationStatusProvider = new ContainerCreationStatusProvider(monitorComponentsParam);
    this.telephonyConfigProvider = new TelephonyConfigProvider(componentProviderParam);
    this.asyncFlagCheckerProvider = new AsyncFlagCheckerProvider(coreModuleParam);
    this.simCardStoreProvider = new SimCardStoreProvider(prefsModuleParam);
    this.assignableInfoProvider = new AssignableInfoProvider(componentProviderParam);
    this.monitorSettingsRepositoryProvider = new MonitorSettingsRepositoryProvider(monitorComponentsParam);
    this.stateRepositoryProvider = new StateRepositoryProvider(stateModuleParam);
    this.certificateParserProvider = new CertificateParserProvider(certificateModuleParam);
    // This factory has the longest dependency list, so every argument must be assigned above this
    // statement. certificateParserProvider is shared with the Wi-Fi factory and
    // stateRepositoryProvider with the location factory. The log-file, log-server, MDM-server and
    // container-status providers read getScheduleComponent, getCredentialComponent,
    // getTokenComponent and getStorageComponent of MonitorComponents.
    this.monitorConfigApplicatorProvider = CachingProvider.of(new MonitorConfigApplicatorFactory(applicatorModuleParam, knoxLicensePolicyProvider, monitorConfigRepositoryProvider, syncTaskProvider, createContainerProvider, monitorPolicyProvider, logFileConfigProvider, logServerConfigProvider, mdmServerConfigProvider, sessionSourceProvider, containerCreationStatusProvider, telephonyConfigProvider, asyncFlagCheckerProvider, simCardStoreProvider, assignableInfoProvider, monitorInfoProvider, monitorSettingsRepositoryProvider, stateRepositoryProvider, certificateParserProvider));
    this.mobileDataSettingProvider = new MobileDataSettingProvider(restrictionsModuleParam);
    this.restrictionsPolicyProvider = new RestrictionsPolicyProvider(restrictionsModuleParam);
    this.applyNetworkRestrictionsProvider = new ApplyNetworkRestrictionsProvider(networkRestrictionsModuleParam);
    this.removeNetworkRestrictionsProvider = new RemoveNetworkRestrictionsProvider(networkRestrictionsModuleParam);
    this.assignableQueueProvider = new AssignableQueueProvider(appServicesParam);
    // sourceFactoryProvider and assignableQueueProvider are passed to the Wi-Fi factory as well.
    this.networkRestrictionsApplicatorProvider = CachingProvider.of(new NetworkRestrictionsApplicatorFactory(applicatorModuleParam, mobileDataSettingProvider, restrictionsPolicyProvider, applyNetworkRestrictionsProvider, removeNetworkRestrictionsProvider, sourceFactoryProvider, assignableQueueProvider, 0));
    this.kioskPolicyProvider = new KioskPolicyProvider(kioskModuleParam);
    this.kioskSettingsProvider = new KioskSettingsProvider(kioskModuleParam);
    // kioskScreenLockActiveProvider is the same object already given to the app-rule factory.
    this.kioskProfileApplicatorProvider = CachingProvider.of(new KioskProfileApplicatorFactory(applicatorModuleParam, kioskScreenLockActiveProvider, kioskPolicyProvider, kioskSettingsProvider, 0));
    this.combinedProfileApplicatorFactory = new CombinedProfileApplicatorFactory(applicatorModuleParam, 5);
    this.logWriterProvider = new LogWriterProvider(logModuleParam);
    this.policyPreconditionProvider = new PolicyPreconditionProvider(stateModule2Param);
    // policyPreconditionProvider and changePolicyStateProvider both come from StateModule2;
    // lockScreenProvider is shared with the app-rule factory.
    this.lockScreenApplicatorProvider = CachingProvider.of(new LockScreenApplicatorFactory(applicatorModuleParam, lockScreenProvider, logWriterProvider, policyPreconditionProvider, monitorInfoProvider, policyEventRepositoryProvider, 0));
  }

  /**
   * Holds one reference per module. The private constructor means instances can only be created
   * inside AssignableComponent.
   */
  public static final class Builder {
    public ApplicatorModule applicatorModule;

    public ApnModule apnModule;

    public ContextModule2 contextModule;

    public CoreModule coreModule;

    /**
     * module holds AppServices, module2 MonitorComponents, module3 ServiceModule, module4
     * EventRepositoryModule, module5 LogModule and module6 ComponentProvider.
     */
    public AppServices module;

    public MonitorComponents module2;

    public ServiceModule module3;

    public BootInfoModule bootInfoModule;

    public EventBusModule eventBusModule;

    public EventRepositoryModule module4;

    public DeviceInfoModule2 deviceInfoModule;

    public IdentityModule identityModule;

    public StatusModule statusModule;

    public ReceiverModule receiverModule;

    public StateModule stateModule;

    public ProfileModule profileModule;

    public NetworkRestrictionsModule networkRestrictionsModule;

    public RestrictionsModule restrictionsModule;

    public OtaUpdateModule otaUpdateModule;

    public ScheduleModule scheduleModule;

    public StateModule2 stateModule2;

    public SessionModule2 sessionModule2;

    public SpareModule spareModule;

    public LogModule module5;

    public CertificateModule certificateModule;

    public KioskModule kioskModule;

    public ComponentProvider module6;

    public PrefsModule prefsModule;

    public DatabaseProvider databaseProvider;

    public Base64Module base64Module;

    public WifiModule wifiModule;

    private Builder() {
    }
  }

  public static final class ApplyAppRuleProvider implements Provider {
    public final CoreModule delegate;

    public ApplyAppRuleProvider(CoreModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ApplyAppRuleUseCase returnedObject = delegate.getApplyAppRuleUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ApplyPublicAppRuleProvider implements Provider {
    public final CoreModule delegate;

    public ApplyPublicAppRuleProvider(CoreModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ApplyPublicAppRuleUseCase returnedObject = delegate.getApplyPublicAppRuleUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reused by the app-rule applicator factory and the mapper factory.
   */
  public static final class AppRuleMapperProvider implements Provider {
    public final AppServices delegate;

    public AppRuleMapperProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      AppRuleMapper returnedObject = delegate.getAppRuleMapper();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class AppRuleHandlerProvider implements Provider {
    public final CoreModule delegate;

    public AppRuleHandlerProvider(CoreModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      AppRuleHandler returnedObject = delegate.getAppRuleHandler();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the app-rule and device-policy factories.
   */
  public static final class SourceRepositoryProvider implements Provider {
    public final AppServices delegate;

    public SourceRepositoryProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SourceRepository returnedObject = delegate.getSourceRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This and the next two providers read LogModule, as do LogWriterProvider and
   * ScreenLockCheckerProvider.
   */
  public static final class KioskScreenLockConfigProvider implements Provider {
    public final LogModule delegate;

    public KioskScreenLockConfigProvider(LogModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      GetCurrentKioskScreenLockConfigUseCase returnedObject = delegate.getCurrentKioskScreenLockConfigUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class KioskScreenLockActiveProvider implements Provider {
    public final LogModule delegate;

    public KioskScreenLockActiveProvider(LogModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      CheckIsKioskScreenLockActiveUseCase returnedObject = delegate.getCheckIsKioskScreenLockActiveUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the device-policy, date-time and lock-screen factories.
   */
  public static final class PolicyEventRepositoryProvider implements Provider {
    public final EventRepositoryModule delegate;

    public PolicyEventRepositoryProvider(EventRepositoryModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      PolicyEventRepository returnedObject = delegate.getPolicyEventRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class EncryptionManagerProvider implements Provider {
    public final ServiceModule delegate;

    public EncryptionManagerProvider(ServiceModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      EncryptionManager returnedObject = delegate.getEncryptionManager();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PasswordChangeSupervisorProvider implements Provider {
    public final ScheduleModule delegate;

    public PasswordChangeSupervisorProvider(ScheduleModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      PasswordChangeSupervisor returnedObject = delegate.getPasswordChangeSupervisor();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class InventoryReportProvider implements Provider {
    public final IdentityModule delegate;

    public InventoryReportProvider(IdentityModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      InventoryReportUseCase returnedObject = delegate.getInventoryReportUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ConnectionListenerProvider implements Provider {
    public final StatusModule delegate;

    public ConnectionListenerProvider(StatusModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ConnectionListener returnedObject = delegate.getConnectionListener();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class UnitSingleSourceProvider implements Provider {
    public final AppServices delegate;

    public UnitSingleSourceProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      UnitSingleSource returnedObject = delegate.getUnitSingleSource();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the date-time use case from databaseProvider, the one dependency passed without a
   * module-style name.
   */
  public static final class DateTimeSettingsProvider implements Provider {
    public final DatabaseProvider delegate;

    public DateTimeSettingsProvider(DatabaseProvider delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ApplyDateTimeSettingsUseCase returnedObject = delegate.getApplyDateTimeSettingsUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the SyncTask that AppServices exposes through getReportService.
   */
  public static final class SyncTaskProvider implements Provider {
    public final AppServices delegate;

    public SyncTaskProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SyncTask returnedObject = delegate.getReportService();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class CreateContainerProvider implements Provider {
    public final StatusModule delegate;

    public CreateContainerProvider(StatusModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      CreateContainerUseCase returnedObject = delegate.getCreateContainerUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class MonitorPolicyProvider implements Provider {
    public final AppServices delegate;

    public MonitorPolicyProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      MonitorPolicy returnedObject = delegate.getMonitorPolicy();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns a LogFileConfigUseCaseContract, read through getScheduleComponent.
   */
  public static final class LogFileConfigProvider implements Provider {
    public final MonitorComponents delegate;

    public LogFileConfigProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      LogFileConfigUseCaseContract returnedObject = delegate.getScheduleComponent();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SessionSourceProvider implements Provider {
    public final SessionModule2 delegate;

    public SessionSourceProvider(SessionModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SessionSource returnedObject = delegate.getSessionSource();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the concrete CheckContainerCreationStatusUseCaseImpl, read through
   * getStorageComponent.
   */
  public static final class ContainerCreationStatusProvider implements Provider {
    public final MonitorComponents delegate;

    public ContainerCreationStatusProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      CheckContainerCreationStatusUseCaseImpl returnedObject = delegate.getStorageComponent();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class AssignableInfoProvider implements Provider {
    public final ComponentProvider delegate;

    public AssignableInfoProvider(ComponentProvider delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      AssignableInfo returnedObject = delegate.getAssignableInfo();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the monitor-config and location factories.
   */
  public static final class StateRepositoryProvider implements Provider {
    public final StateModule delegate;

    public StateRepositoryProvider(StateModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      StateRepository returnedObject = delegate.getStateRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the monitor-config and Wi-Fi factories.
   */
  public static final class CertificateParserProvider implements Provider {
    public final CertificateModule delegate;

    public CertificateParserProvider(CertificateModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      CertificateParser returnedObject = delegate.getCertificateParser();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class MobileDataSettingProvider implements Provider {
    public final RestrictionsModule delegate;

    public MobileDataSettingProvider(RestrictionsModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      MobileDataSetting returnedObject = delegate.getMobileDataSetting();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class RestrictionsPolicyProvider implements Provider {
    public final RestrictionsModule delegate;

    public RestrictionsPolicyProvider(RestrictionsModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      RestrictionsPolicy returnedObject = delegate.getRestrictionsPolicy();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class ApplyNetworkRestrictionsProvider implements Provider {
    public final NetworkRestrictionsModule delegate;

    public ApplyNetworkRestrictionsProvider(NetworkRestrictionsModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ApplyNetworkRestrictionsUseCase returnedObject = delegate.getApplyNetworkRestrictionsUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns a NetworkRestrictionsEnforcerContract from getRemoveNetworkRestrictionsUseCase.
   */
  public static final class RemoveNetworkRestrictionsProvider implements Provider {
    public final NetworkRestrictionsModule delegate;

    public RemoveNetworkRestrictionsProvider(NetworkRestrictionsModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      NetworkRestrictionsEnforcerContract returnedObject = delegate.getRemoveNetworkRestrictionsUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class KioskPolicyProvider implements Provider {
    public final KioskModule delegate;

    public KioskPolicyProvider(KioskModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      KioskPolicy returnedObject = delegate.getKioskPolicy();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class KioskSettingsProvider implements Provider {
    public final KioskModule delegate;

    public KioskSettingsProvider(KioskModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      KioskSettings returnedObject = delegate.getKioskSettings();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns LogModule's LogWriter2; only the lock-screen factory takes it.
   */
  public static final class LogWriterProvider implements Provider {
    public final LogModule delegate;

    public LogWriterProvider(LogModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      LogWriter2 returnedObject = delegate.getLogWriter2();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PolicyPreconditionProvider implements Provider {
    public final StateModule2 delegate;

    public PolicyPreconditionProvider(StateModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      CheckPolicyPreconditionUseCase returnedObject = delegate.getCheckPolicyPreconditionUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }
}
