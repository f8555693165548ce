/*
 * Builds and hands out the objects an assignable task needs to pick and apply its applicators and
 * to check its preconditions. The constructor wraps each module getter in a small Provider that
 * asks the module again on every get() and rejects null. It passes those into factories that call
 * an ApplicatorModule create method, and caches each built applicator with Dagger's DoubleCheck.
 * The cached applicators feed one resolver, and the info and repository providers feed one mapper,
 * both cached too. injectAssignableTask, getPrimary and getSecondary only read these fields, so
 * the constructor must finish first.
 */
package unnamed;

import android.content.Context;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.queue.AssignableTask;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;

/**
 * Wires the assignable-task graph. Thin per-module providers feed the applicator factories, and
 * those feed one resolver and one mapper. The applicators and preconditions whose modules are not
 * in the build yet, with their providers, wait in AssignableComponent.2.java; this part builds the
 * ones that are.
 */
public final class AssignableComponent implements ComponentPair {
  /**
   * Read on every injectAssignableTask call for both holder repository factories, so a new factory
   * from AppServices reaches the next injected task.
   */
  public final AppServices appServices;

  /**
   * injectAssignableTask reads the event repository from this module directly on each call, not
   * through assignableEventRepositoryProvider.
   */
  public final EventDeviceComponentApi eventRepositoryModule;

  /**
   * Not cached: each get() calls DeviceInfoModule2.getMonitorInfo() again. In practice it runs
   * only once, when the cached mapper is first built.
   */
  public MonitorInfoProvider monitorInfoProvider;

  public KnoxInfoProvider knoxInfoProvider;

  public ContextProvider contextProvider;

  public SessionProvider sessionProvider;

  public RemoveApnProvider removeApnProvider;

  /**
   * DoubleCheck runs the factory on the first get() and returns that same applicator on every
   * later get().
   */
  public Provider<ApnApplicator> apnApplicatorProvider;

  public DeviceRegistryProvider deviceRegistryProvider;

  public ReceiverProvider receiverProvider;

  public ConfigCacheProvider configCacheProvider;

  public Provider<AppConfigApplicator> appConfigApplicatorProvider;

  public Provider<ClientCertificateApplicator> clientCertificateApplicatorProvider;

  public Provider<KnoxExchangeApplicator> knoxExchangeApplicatorProvider;

  public Provider<TrustedCertificateApplicator> trustedCertificateApplicatorProvider;

  public Provider<OtaUpdatePolicyProfileApplicator> otaUpdatePolicyProfileApplicatorProvider;

  public Provider<LocationProfileApplicator> locationProfileApplicatorProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public AssignableEventRepositoryProvider assignableEventRepositoryProvider;

  /**
   * Cached, so the first getPrimary or injectAssignableTask builds the resolver and every
   * applicator it takes, and later calls reuse them. For example, getPrimary() twice returns one
   * object, and a task injected afterwards gets that same object as applicatorsProvider.
   */
  public Provider<AssignableApplicatorResolver> assignableApplicatorResolverProvider;

  public BootInfoRepositoryProvider bootInfoRepositoryProvider;

  public PhaseRepositoryProvider phaseRepositoryProvider;

  /**
   * Cached like the resolver; getSecondary and injectAssignableTask share the one mapper it
   * builds.
   */
  public Provider<AssignableMapper> assignableMapperProvider;

  // Module dependencies are wrapped in per-type providers; applicator providers are cached.
  public AssignableComponent(ApplicatorModule applicatorModuleParam, ApnModule apnModuleParam,
      ContextModule2 contextModule2Param, AppServices appServicesParam,
      BootInfoModule bootInfoModuleParam, EventDeviceComponentApi eventRepositoryModuleParam,
      DeviceInfoModule2 deviceInfoModule2Param, ProfileModule profileModuleParam,
      Provider<AppManagementComponent> applicationsParam,
      Provider<InstallCaCertificateUseCase> installCaCertificateParam,
      Provider<UninstallCaCertificateUseCase> uninstallCaCertificateParam,
      Provider<OtaUpdatePolicySupervisor> otaUpdatePolicySupervisorParam,
      Provider<MonitorSettingsRepository> monitorSettingsRepositoryParam,
      Provider<PasswordSettingsPolicyFactory> passwordSettingsPolicyFactoryParam,
      Provider<WifiProfileApplicator> wifiProfileApplicatorParam,
      Provider<NotificationComponent> locationComponentParam,
      Provider<CheckIsKioskScreenLockActiveUseCase> checkIsKioskScreenLockActiveParam,
      Provider<CertificateStoreCallback> installClientCertificateParam,
      Provider<UninstallClientCertificateUseCase> uninstallClientCertificateParam,
      Provider<CertificateAssigner> certificateAssignerParam,
      Provider<DeleteCertificateForTargetUseCase> deleteCertificateParam) {
    // Order below matters. Each provider field is passed to later constructors by its current
    // value, so it must be assigned before the first statement that passes it on.
    this.appServices = appServicesParam;
    this.eventRepositoryModule = eventRepositoryModuleParam;
    // Each wrapper keeps only the module reference; nothing is fetched from the module until a
    // get() runs.
    this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule2Param);
    this.knoxInfoProvider = new KnoxInfoProvider(deviceInfoModule2Param);
    this.contextProvider = new ContextProvider(contextModule2Param);
    this.sessionProvider = new SessionProvider(apnModuleParam);
    this.removeApnProvider = new RemoveApnProvider(apnModuleParam);
    // sessionProvider and removeApnProvider were assigned just above. Passing them while still
    // null would hand the factory null providers, and its first get() would throw.
    this.apnApplicatorProvider = DoubleCheck.provider(new ApnApplicatorFactory(applicatorModuleParam, sessionProvider, removeApnProvider));
    // The three app providers share applicationsParam and query the component it returns each time
    // they are asked.
    this.deviceRegistryProvider = new DeviceRegistryProvider(applicationsParam);
    this.receiverProvider = new ReceiverProvider(applicationsParam);
    this.configCacheProvider = new ConfigCacheProvider(applicationsParam);
    this.appConfigApplicatorProvider = DoubleCheck.provider(new AppConfigApplicatorFactory(applicatorModuleParam, deviceRegistryProvider, receiverProvider, configCacheProvider));
    this.clientCertificateApplicatorProvider = DoubleCheck.provider(new ClientCertificateApplicatorFactory(applicatorModuleParam, installClientCertificateParam, uninstallClientCertificateParam, certificateAssignerParam, deleteCertificateParam));
    this.knoxExchangeApplicatorProvider = DoubleCheck.provider(new KnoxExchangeApplicatorFactory(applicatorModuleParam, contextProvider, knoxInfoProvider));
    this.trustedCertificateApplicatorProvider = DoubleCheck.provider(new TrustedCertificateApplicatorFactory(applicatorModuleParam, installCaCertificateParam, uninstallCaCertificateParam));
    this.otaUpdatePolicyProfileApplicatorProvider = DoubleCheck.provider(new OtaUpdatePolicyProfileApplicatorFactory(applicatorModuleParam, otaUpdatePolicySupervisorParam));
    this.locationProfileApplicatorProvider = DoubleCheck.provider(new LocationProfileApplicatorFactory(applicatorModuleParam, locationComponentParam));
    // wifiProfileApplicatorParam is wrapped here inline, so the resolver factory sees a caching
    // provider like its other applicator inputs. All seven applicator providers must already be
    // assigned, since their current values are captured now.
    this.assignableApplicatorResolverProvider = DoubleCheck.provider(new AssignableApplicatorResolverFactory(applicatorModuleParam, apnApplicatorProvider, appConfigApplicatorProvider, knoxExchangeApplicatorProvider, trustedCertificateApplicatorProvider, otaUpdatePolicyProfileApplicatorProvider, DoubleCheck.provider(wifiProfileApplicatorParam), locationProfileApplicatorProvider));
    // These four are assigned before the mapper is built because the mapper factory captures their
    // values.
    this.bootInfoRepositoryProvider = new BootInfoRepositoryProvider(bootInfoModuleParam);
    this.phaseRepositoryProvider = new PhaseRepositoryProvider(profileModuleParam);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule2Param);
    // Wraps the same module that injectAssignableTask queries directly; both paths null-check the
    // repository.
    this.assignableEventRepositoryProvider = new AssignableEventRepositoryProvider(eventRepositoryModuleParam);
    // Must follow the assignments of the providers it takes. It backs getSecondary and the task's
    // preconditionsProvider.
    this.assignableMapperProvider = DoubleCheck.provider(new AssignableMapperFactory(applicatorModuleParam, knoxInfoProvider, monitorInfoProvider, deviceInfoProvider, assignableEventRepositoryProvider, monitorSettingsRepositoryParam, bootInfoRepositoryProvider, passwordSettingsPolicyFactoryParam, phaseRepositoryProvider, checkIsKioskScreenLockActiveParam, appServicesParam::getSourceHolderRepositoryFactory, AssignableAppRuleMapper::new));
  }

  /**
   * Fills the task's five dependency fields in order. A null from AppServices or the event module
   * throws NullPointerException partway, leaving the earlier fields already set on the task. The
   * mapper and resolver come from the caches, so every injected task shares one of each.
   */
  public final void injectAssignableTask(AssignableTask assignableTask) {
    // Fetched fresh on each call rather than cached, so tasks injected at different times may get
    // different factories if AppServices changes what it returns.
    SourceHolderRepositoryFactory sourceFactory = appServices.getSourceHolderRepositoryFactory();
    Objects.requireNonNull(sourceFactory, "Cannot return null from a non-@Nullable component method");
    assignableTask.sourceHolderRepositoryFactory = sourceFactory;
    ProcessedHolderRepositoryFactory processedFactory = appServices.getProcessedHolderRepositoryFactory();
    Objects.requireNonNull(processedFactory, "Cannot return null from a non-@Nullable component method");
    assignableTask.processedHolderRepositoryFactory = processedFactory;
    // The first call here or to getSecondary builds the mapper, which pulls every input it takes.
    // Any null among them throws at this point.
    assignableTask.preconditionsProvider = assignableMapperProvider.get();
    // The first call here or to getPrimary builds every applicator the resolver takes.
    assignableTask.applicatorsProvider = assignableApplicatorResolverProvider.get();
    // Asked of the module on each call, not taken from the cached mapper's inputs.
    AssignableEventRepository eventRepository = eventRepositoryModule.getAssignableEventRepository();
    Objects.requireNonNull(eventRepository, "Cannot return null from a non-@Nullable component method");
    assignableTask.assignableEventRepository = eventRepository;
  }

  /**
   * Part of ComponentPair; getPrimary gives the applicator resolver.
   */
  @Override
  public final AssignableApplicatorResolver getPrimary() {
    // Same cached instance that injectAssignableTask stores as applicatorsProvider.
    return assignableApplicatorResolverProvider.get();
  }

  /**
   * Part of ComponentPair; getSecondary gives the preconditions mapper.
   */
  @Override
  public final AssignableMapper getSecondary() {
    // Same cached instance that injectAssignableTask stores as preconditionsProvider.
    return assignableMapperProvider.get();
  }

  /**
   * Supplies the APN module's add-or-update use case. The raw Provider type returns Object, so
   * ApnApplicatorFactory casts the result.
   */
  public static final class SessionProvider implements Provider {
    public final ApnModule delegate;

    public SessionProvider(ApnModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // Called on each get(); the module decides whether the same use case comes back.
      AddOrUpdateApnUseCase returnedObject = delegate.getAddOrUpdateApnUseCase();
      // A null result throws NullPointerException with this message instead of reaching the
      // applicator.
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the APN module's remove use case to ApnApplicatorFactory, re-asking the module on
   * each get().
   */
  public static final class RemoveApnProvider implements Provider {
    public final ApnModule delegate;

    public RemoveApnProvider(ApnModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      RemoveApnUseCase returnedObject = delegate.getRemoveApnUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Builds the APN applicator from ApplicatorModule (createApnApplicator) on each get(); the
   * component caches it in DoubleCheck.
   */
  public static final class ApnApplicatorFactory implements Provider<ApnApplicator> {
    private final ApplicatorModule module;

    /**
     * Raw provider whose get() must yield an AddOrUpdateApnUseCase; anything else fails the cast
     * in get().
     */
    private final Provider addOrUpdateApn;

    /**
     * Raw provider whose get() must yield a RemoveApnUseCase.
     */
    private final Provider removeApn;

    public ApnApplicatorFactory(ApplicatorModule module, Provider addOrUpdateApn, Provider removeApn) {
      this.module = module;
      this.addOrUpdateApn = addOrUpdateApn;
      this.removeApn = removeApn;
    }

    @Override
    public ApnApplicator get() {
      // The add-or-update provider is asked before the remove one, so a null from the first throws
      // before the second is tried. The @Provides message marks a null from the module's create
      // method, where the wrappers' message marks a null from a component getter.
      return Objects.requireNonNull(module.createApnApplicator((AddOrUpdateApnUseCase) addOrUpdateApn.get(), (RemoveApnUseCase) removeApn.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Returns the applications component's PolicyApplier (its remove-app-restrictions use case). The
   * component is asked on each get(): the app graph builds it after this one.
   */
  public static final class DeviceRegistryProvider implements Provider {
    /**
     * Holds the Provider, not the component, so the component is only looked up when get() runs.
     */
    public final Provider<AppManagementComponent> delegate;

    public DeviceRegistryProvider(Provider<AppManagementComponent> delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // delegate.get() runs on every call. A null component throws from the method call itself,
      // without the message below.
      PolicyApplier returnedObject = delegate.get().getRemoveAppRestrictionsUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the applications component's SetAppRestrictionsUseCase.
   */
  public static final class ReceiverProvider implements Provider {
    public final Provider<AppManagementComponent> delegate;

    public ReceiverProvider(Provider<AppManagementComponent> delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // Fetches the applications component again, separately from the other two app providers.
      SetAppRestrictionsUseCase returnedObject = delegate.get().getSetAppRestrictionsUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the applications component's WipeAppDataUseCase.
   */
  public static final class ConfigCacheProvider implements Provider {
    public final Provider<AppManagementComponent> delegate;

    public ConfigCacheProvider(Provider<AppManagementComponent> delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // Same lookup pattern as the other two app providers, for the wipe-app-data use case.
      WipeAppDataUseCase returnedObject = delegate.get().getWipeAppDataUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Builds the app-config applicator from ApplicatorModule (createAppConfigApplicator) on each
   * get(); the component caches it in DoubleCheck.
   */
  public static final class AppConfigApplicatorFactory implements Provider<AppConfigApplicator> {
    private final ApplicatorModule module;

    /**
     * Must yield a PolicyApplier, as cast in get(); fed by DeviceRegistryProvider.
     */
    private final Provider removeAppRestrictions;

    private final Provider setAppRestrictions;

    private final Provider wipeAppData;

    public AppConfigApplicatorFactory(ApplicatorModule module, Provider removeAppRestrictions,
        Provider setAppRestrictions, Provider wipeAppData) {
      this.module = module;
      this.removeAppRestrictions = removeAppRestrictions;
      this.setAppRestrictions = setAppRestrictions;
      this.wipeAppData = wipeAppData;
    }

    @Override
    public AppConfigApplicator get() {
      // One build makes three separate applications-component lookups, one per argument, in the
      // order remove, set, wipe. Because the component caches this factory, that happens once.
      return Objects.requireNonNull(module.createAppConfigApplicator((PolicyApplier) removeAppRestrictions.get(), (SetAppRestrictionsUseCase) setAppRestrictions.get(), (WipeAppDataUseCase) wipeAppData.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Builds the client certificate applicator from ApplicatorModule (createClientCertificateApplicator)
   * over the install and uninstall use cases and the certificate-for-target ones; the component
   * caches it in DoubleCheck.
   */
  public static final class ClientCertificateApplicatorFactory implements Provider<ClientCertificateApplicator> {
    private final ApplicatorModule module;

    /**
     * Typed providers here, so get() passes results straight to the module without casts.
     */
    private final Provider<CertificateStoreCallback> installClientCertificate;

    private final Provider<UninstallClientCertificateUseCase> uninstallClientCertificate;

    private final Provider<CertificateAssigner> certificateAssigner;

    private final Provider<DeleteCertificateForTargetUseCase> deleteCertificate;

    public ClientCertificateApplicatorFactory(ApplicatorModule module, Provider<CertificateStoreCallback> installClientCertificate,
        Provider<UninstallClientCertificateUseCase> uninstallClientCertificate, Provider<CertificateAssigner> certificateAssigner,
        Provider<DeleteCertificateForTargetUseCase> deleteCertificate) {
      this.module = module;
      this.installClientCertificate = installClientCertificate;
      this.uninstallClientCertificate = uninstallClientCertificate;
      this.certificateAssigner = certificateAssigner;
      this.deleteCertificate = deleteCertificate;
    }

    @Override
    public ClientCertificateApplicator get() {
      // The four dependencies are fetched in parameter order. Nothing here checks them for null;
      // only the module's result is checked.
      return Objects.requireNonNull(module.createClientCertificateApplicator(installClientCertificate.get(), uninstallClientCertificate.get(), certificateAssigner.get(), deleteCertificate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Builds the Knox Exchange applicator from ApplicatorModule on each get(); the component caches
   * it in DoubleCheck.
   */
  public static final class KnoxExchangeApplicatorFactory implements Provider<KnoxExchangeApplicator> {
    private final ApplicatorModule module;

    /**
     * Must yield an Android Context; fed by ContextProvider.
     */
    private final Provider context;

    /**
     * Must yield KnoxInfo; fed by KnoxInfoProvider, the same provider the mapper takes.
     */
    private final Provider knoxInfo;

    public KnoxExchangeApplicatorFactory(ApplicatorModule module, Provider context, Provider knoxInfo) {
      this.module = module;
      this.context = context;
      this.knoxInfo = knoxInfo;
    }

    @Override
    public KnoxExchangeApplicator get() {
      // Both arguments are cast from Object, so the wrappers that feed them must return these
      // exact types.
      return Objects.requireNonNull(module.createKnoxExchangeApplicator((Context) context.get(), (KnoxInfo) knoxInfo.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Builds the trusted certificate applicator from ApplicatorModule (createTrustedCertificateApplicator)
   * over the CA install and uninstall use cases; the component caches it in DoubleCheck.
   */
  public static final class TrustedCertificateApplicatorFactory implements Provider<TrustedCertificateApplicator> {
    private final ApplicatorModule module;

    private final Provider<InstallCaCertificateUseCase> installCaCertificate;

    private final Provider<UninstallCaCertificateUseCase> uninstallCaCertificate;

    public TrustedCertificateApplicatorFactory(ApplicatorModule module, Provider<InstallCaCertificateUseCase> installCaCertificate,
        Provider<UninstallCaCertificateUseCase> uninstallCaCertificate) {
      this.module = module;
      this.installCaCertificate = installCaCertificate;
      this.uninstallCaCertificate = uninstallCaCertificate;
    }

    @Override
    public TrustedCertificateApplicator get() {
      // The install use case is fetched before the uninstall one; a throw from either stops the
      // build.
      return Objects.requireNonNull(module.createTrustedCertificateApplicator(installCaCertificate.get(), uninstallCaCertificate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Builds the OTA update policy applicator from ApplicatorModule over the update policy
   * supervisor; the component caches it in DoubleCheck.
   */
  public static final class OtaUpdatePolicyProfileApplicatorFactory implements Provider<OtaUpdatePolicyProfileApplicator> {
    private final ApplicatorModule module;

    private final Provider<OtaUpdatePolicySupervisor> supervisor;

    public OtaUpdatePolicyProfileApplicatorFactory(ApplicatorModule module, Provider<OtaUpdatePolicySupervisor> supervisor) {
      this.module = module;
      this.supervisor = supervisor;
    }

    @Override
    public OtaUpdatePolicyProfileApplicator get() {
      // Asks the supervisor provider once per build and passes the supervisor through unchecked.
      return Objects.requireNonNull(module.createOtaUpdatePolicyProfileApplicator(supervisor.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Builds the location profile applicator from ApplicatorModule over the location component's
   * provider check and repositories; the component caches it in DoubleCheck.
   */
  public static final class LocationProfileApplicatorFactory implements Provider<LocationProfileApplicator> {
    private final ApplicatorModule module;

    /**
     * Typed as NotificationComponent; get() reads three members from the single component it
     * returns.
     */
    private final Provider<NotificationComponent> location;

    public LocationProfileApplicatorFactory(ApplicatorModule module, Provider<NotificationComponent> location) {
      this.module = module;
      this.location = location;
    }

    @Override
    public LocationProfileApplicator get() {
      // Fetched once and reused for all three getters, so they come from the same component
      // instance.
      NotificationComponent component = location.get();
      // The three values are passed on without null checks of their own; only the built applicator
      // is checked.
      return Objects.requireNonNull(module.createLocationProfileApplicator(component.getCheckLocationProviderAvailableUseCase(), component.getStateRepository(), component.getLocationInfoRepository()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Returns the info module's DeviceInfo afresh on every get().
   */
  public static final class DeviceInfoProvider implements Provider {
    /**
     * Each get() calls getDeviceInfo() again; only the mapper's cache keeps the first result.
     */
    public final DeviceInfoModule2 delegate;

    public DeviceInfoProvider(DeviceInfoModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      DeviceInfo returnedObject = delegate.getDeviceInfo();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the event module's assignable event repository, as an Object for the mapper factory
   * to cast.
   */
  public static final class AssignableEventRepositoryProvider implements Provider {
    public final EventDeviceComponentApi delegate;

    public AssignableEventRepositoryProvider(EventDeviceComponentApi delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // Same getter that injectAssignableTask calls directly.
      AssignableEventRepository returnedObject = delegate.getAssignableEventRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The applicator resolver over the applicators built above (ApplicatorModule.createProfileApplicator).
   */
  public static final class AssignableApplicatorResolverFactory implements Provider<AssignableApplicatorResolver> {
    private final ApplicatorModule module;

    /**
     * Each applicator provider passed in is DoubleCheck-cached, so the resolver gets the same
     * applicators that any other holder of those providers sees.
     */
    private final Provider<ApnApplicator> apnApplicator;

    private final Provider<AppConfigApplicator> appConfigApplicator;

    private final Provider<KnoxExchangeApplicator> knoxExchangeApplicator;

    private final Provider<TrustedCertificateApplicator> trustedCertificateApplicator;

    private final Provider<OtaUpdatePolicyProfileApplicator> otaUpdatePolicyProfileApplicator;

    private final Provider<WifiProfileApplicator> wifiProfileApplicator;

    private final Provider<LocationProfileApplicator> locationProfileApplicator;

    public AssignableApplicatorResolverFactory(ApplicatorModule module, Provider<ApnApplicator> apnApplicator, Provider<AppConfigApplicator> appConfigApplicator, Provider<KnoxExchangeApplicator> knoxExchangeApplicator,
        Provider<TrustedCertificateApplicator> trustedCertificateApplicator, Provider<OtaUpdatePolicyProfileApplicator> otaUpdatePolicyProfileApplicator,
        Provider<WifiProfileApplicator> wifiProfileApplicator, Provider<LocationProfileApplicator> locationProfileApplicator) {
      this.module = module;
      this.apnApplicator = apnApplicator;
      this.appConfigApplicator = appConfigApplicator;
      this.knoxExchangeApplicator = knoxExchangeApplicator;
      this.trustedCertificateApplicator = trustedCertificateApplicator;
      this.otaUpdatePolicyProfileApplicator = otaUpdatePolicyProfileApplicator;
      this.wifiProfileApplicator = wifiProfileApplicator;
      this.locationProfileApplicator = locationProfileApplicator;
    }

    @Override
    public AssignableApplicatorResolver get() {
      // The seven providers are called in argument order; the first that throws stops the build
      // and the later ones are not asked. The order must match createProfileApplicator's parameter
      // list.
      return Objects.requireNonNull(module.createProfileApplicator(apnApplicator.get(), appConfigApplicator.get(), knoxExchangeApplicator.get(), trustedCertificateApplicator.get(), otaUpdatePolicyProfileApplicator.get(), wifiProfileApplicator.get(), locationProfileApplicator.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * The preconditions table (ApplicatorModule.createDevicePolicyApplicator).
   */
  public static final class AssignableMapperFactory implements Provider<AssignableMapper> {
    private final ApplicatorModule module;

    /**
     * The untyped fields here take the component's plain wrappers; get() casts each to the type
     * createDevicePolicyApplicator expects.
     */
    private final Provider knoxInfo;

    private final Provider monitorInfo;

    private final Provider deviceInfo;

    private final Provider assignableEventRepository;

    private final Provider monitorSettingsRepository;

    private final Provider bootInfoRepository;

    private final Provider passwordSettingsPolicyFactory;

    private final Provider phaseRepository;

    private final Provider<CheckIsKioskScreenLockActiveUseCase> checkIsScreenLockActive;

    /**
     * Backed by a method reference to AppServices, which, unlike SourceFactoryProvider, adds no
     * null check of its own.
     */
    private final Provider<SourceHolderRepositoryFactory> sourceHolderRepositoryFactory;

    /**
     * Backed by a constructor reference, so each get() makes a new AssignableAppRuleMapper. The
     * mapper cache means that happens once.
     */
    private final Provider<AppRuleMapper> appRuleMapper;

    public AssignableMapperFactory(ApplicatorModule module, Provider knoxInfo, Provider monitorInfo,
        Provider deviceInfo, Provider assignableEventRepository, Provider monitorSettingsRepository,
        Provider bootInfoRepository, Provider passwordSettingsPolicyFactory, Provider phaseRepository,
        Provider<CheckIsKioskScreenLockActiveUseCase> checkIsScreenLockActive,
        Provider<SourceHolderRepositoryFactory> sourceHolderRepositoryFactory, Provider<AppRuleMapper> appRuleMapper) {
      // Assignment order differs from the parameter order but has no effect; all fields are final
      // and set before get() can run.
      this.checkIsScreenLockActive = checkIsScreenLockActive;
      this.sourceHolderRepositoryFactory = sourceHolderRepositoryFactory;
      this.appRuleMapper = appRuleMapper;
      this.module = module;
      this.knoxInfo = knoxInfo;
      this.monitorInfo = monitorInfo;
      this.deviceInfo = deviceInfo;
      this.assignableEventRepository = assignableEventRepository;
      this.monitorSettingsRepository = monitorSettingsRepository;
      this.bootInfoRepository = bootInfoRepository;
      this.passwordSettingsPolicyFactory = passwordSettingsPolicyFactory;
      this.phaseRepository = phaseRepository;
    }

    @Override
    public AssignableMapper get() {
      // Eleven inputs are fetched in argument order, and eight of them are cast from Object. A
      // wrapper returning the wrong type fails here with ClassCastException. Reordering arguments
      // must follow createDevicePolicyApplicator's parameters.
      return Objects.requireNonNull(module.createDevicePolicyApplicator((KnoxInfo) knoxInfo.get(), (MonitorInfo) monitorInfo.get(), (DeviceInfo) deviceInfo.get(), (AssignableEventRepository) assignableEventRepository.get(), (MonitorSettingsRepository) monitorSettingsRepository.get(), (BootInfoRepository) bootInfoRepository.get(), (PasswordSettingsPolicyFactory) passwordSettingsPolicyFactory.get(), (PhaseRepository) phaseRepository.get(), checkIsScreenLockActive.get(), sourceHolderRepositoryFactory.get(), appRuleMapper.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Supplies MonitorInfo to the mapper factory, re-asking DeviceInfoModule2 on each get().
   */
  public static final class MonitorInfoProvider implements Provider {
    public final DeviceInfoModule2 delegate;

    public MonitorInfoProvider(DeviceInfoModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      MonitorInfo returnedObject = delegate.getMonitorInfo();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies KnoxInfo; shared by the Knox Exchange applicator factory and the mapper factory.
   */
  public static final class KnoxInfoProvider implements Provider {
    public final DeviceInfoModule2 delegate;

    public KnoxInfoProvider(DeviceInfoModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // The two consumers call get() separately, so each may receive a different KnoxInfo if the
      // module returns new ones.
      KnoxInfo returnedObject = delegate.getKnoxInfo();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Android Context that the Knox Exchange applicator factory casts.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 delegate;

    public ContextProvider(ContextModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      Context returnedObject = delegate.getContext();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the boot info repository to the mapper, re-asking BootInfoModule on each get().
   */
  public static final class BootInfoRepositoryProvider implements Provider {
    public final BootInfoModule delegate;

    public BootInfoRepositoryProvider(BootInfoModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      BootInfoRepository returnedObject = delegate.getBootInfoRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the phase repository from ProfileModule to the mapper factory.
   */
  public static final class PhaseRepositoryProvider implements Provider {
    public final ProfileModule delegate;

    public PhaseRepositoryProvider(ProfileModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      PhaseRepository returnedObject = delegate.getPhaseRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Every provider below has the same shape (SessionProvider and RemoveApnProvider, APN's, and the
   * app-config ones stand in AssignableComponent.java).
   * Returns AdvancedDeviceInfo from DeviceInfoModule2. Both SharedApplicatorFactory instances take
   * it as their first dependency.
   */
  public static final class BootStateProvider implements Provider {
    /**
     * Like the other wrappers, it only keeps the module, and each get() queries it again.
     */
    public final DeviceInfoModule2 delegate;

    public BootStateProvider(DeviceInfoModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // Null from the module throws NullPointerException with this message.
      AdvancedDeviceInfo returnedObject = delegate.getAdvancedDeviceInfo();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps the same AppServices getter that injectAssignableTask calls, adding the same null check.
   */
  public static final class SourceFactoryProvider implements Provider {
    public final AppServices delegate;

    public SourceFactoryProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SourceHolderRepositoryFactory returnedObject = delegate.getSourceHolderRepositoryFactory();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies LogModule's lock screen use case, re-asked on each get().
   */
  public static final class LockScreenProvider implements Provider {
    public final LogModule delegate;

    public LockScreenProvider(LogModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      LockScreenUseCase returnedObject = delegate.getLockScreenUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies StateModule2's change-policy-state use case, null-checked on each get().
   */
  public static final class ChangePolicyStateProvider implements Provider {
    public final StateModule2 delegate;

    public ChangePolicyStateProvider(StateModule2 delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      ChangePolicyStateUseCase returnedObject = delegate.getChangePolicyStateUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ReceiverModule's KnoxLicensePolicy, null-checked on each get().
   */
  public static final class KnoxLicensePolicyProvider implements Provider {
    public final ReceiverModule delegate;

    public KnoxLicensePolicyProvider(ReceiverModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      KnoxLicensePolicy returnedObject = delegate.getKnoxLicensePolicy();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the monitor config repository from MonitorComponents, fetched again on each get().
   */
  public static final class MonitorConfigRepositoryProvider implements Provider {
    public final MonitorComponents delegate;

    public MonitorConfigRepositoryProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      MonitorConfigRepository returnedObject = delegate.getMonitorConfigRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns a SetLogServerConfigUseCase obtained from MonitorComponents.getCredentialComponent().
   */
  public static final class LogServerConfigProvider implements Provider {
    public final MonitorComponents delegate;

    public LogServerConfigProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      // The getter's result is held as SetLogServerConfigUseCase, so it must be assignable to that
      // type.
      SetLogServerConfigUseCase returnedObject = delegate.getCredentialComponent();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns a SetMdmServerConfigUseCase obtained from MonitorComponents.getTokenComponent().
   */
  public static final class MdmServerConfigProvider implements Provider {
    public final MonitorComponents delegate;

    public MdmServerConfigProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SetMdmServerConfigUseCase returnedObject = delegate.getTokenComponent();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the telephony config use case from ComponentProvider, null-checked on each get().
   */
  public static final class TelephonyConfigProvider implements Provider {
    public final ComponentProvider delegate;

    public TelephonyConfigProvider(ComponentProvider delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SetTelephonyConfigUseCase returnedObject = delegate.getSetTelephonyConfigUseCase();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies CoreModule's AsyncFlagChecker, asking the module again on each get().
   */
  public static final class AsyncFlagCheckerProvider implements Provider {
    public final CoreModule delegate;

    public AsyncFlagCheckerProvider(CoreModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      AsyncFlagChecker returnedObject = delegate.getAsyncFlagChecker();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PrefsModule's SimCardStore, asking the module again on each get().
   */
  public static final class SimCardStoreProvider implements Provider {
    public final PrefsModule delegate;

    public SimCardStoreProvider(PrefsModule delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      SimCardStore returnedObject = delegate.getSimCardStore();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the monitor settings repository from MonitorComponents, null-checked on each get().
   */
  public static final class MonitorSettingsRepositoryProvider implements Provider {
    public final MonitorComponents delegate;

    public MonitorSettingsRepositoryProvider(MonitorComponents delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      MonitorSettingsRepository returnedObject = delegate.getMonitorSettingsRepository();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AssignableQueue from AppServices. Like the other wrappers it does no caching, and
   * a null result throws.
   */
  public static final class AssignableQueueProvider implements Provider {
    public final AppServices delegate;

    public AssignableQueueProvider(AppServices delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Object get() {
      AssignableQueue returnedObject = delegate.getAssignableQueue();
      return Objects.requireNonNull(returnedObject, "Cannot return null from a non-@Nullable component method");
    }
  }
}
