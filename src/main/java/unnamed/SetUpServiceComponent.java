package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Produces the set-up view model. Dependencies from other components and modules are adapted into
 * Provider objects, which are then combined into one contract provider. Each adapter calls its
 * source getter again on every get, so instance sharing is up to the source.
 */
public final class SetUpServiceComponent implements ServiceComponent {
  public final SetUpModule providersModule;

  public final MonitorComponent handlerModule;

  public final DeviceInfoModule2 deviceInfoModule;

  public final MonitorComponents appComponent;

  public final ContextModule2 contextModule;

  public ContextProvider contextProvider;

  public Provider<Logger> loggerProvider;

  public AdminExtrasRepositoryProvider adminExtrasRepositoryProvider;

  public AdminPolicyProvider adminPolicyProvider;

  public BackgroundPresenterProvider backgroundPresenterProvider;

  public SetUpConfigRepositoryProvider setUpConfigRepositoryProvider;

  public SetUpStateRepositoryProvider setUpStateRepositoryProvider;

  public SetUpConfigModuleProvider setUpConfigModuleProvider;

  public ContextModuleProvider contextModuleProvider;

  public ErrorMapperProvider errorMapperProvider;

  public FetchInitialMonitorConfigUseCaseProvider fetchInitialMonitorConfigUseCaseProvider;

  public KnoxInfoProvider knoxInfoProvider;

  public PermissionsPolicyProvider permissionsPolicyProvider;

  public AdvancedDeviceInfoProvider advancedDeviceInfoProvider;

  public DeviceInfoProvider deviceInfoProvider;

  public MonitorInfoProvider monitorInfoProvider;

  public GrayScreenPresenterProvider grayScreenPresenterProvider;

  public ProvidersModuleProvider providersModuleProvider;

  public RebootDeviceUseCaseProvider rebootDeviceUseCaseProvider;

  public WipeDeviceUseCaseProvider wipeDeviceUseCaseProvider;

  public AdjustManagementStrategyUseCaseProvider adjustManagementStrategyUseCaseProvider;

  public StrategyInteractorProvider strategyInteractorProvider;

  public EnsureStrategyReachableUseCaseProvider ensureStrategyReachableUseCaseProvider;

  public SetPhaseUseCaseProvider setPhaseUseCaseProvider;

  public Provider<DeviceSetUpContract> deviceSetUpContractProvider;

  public SetUpServiceComponent(SetUpModule providersModule, AdminExtrasComponent adminComponent,
      ContextModule2 contextModule, MonitorComponents appComponent, ServiceModule serviceModule,
      DataModule dataModule, DeviceInfoModule2 deviceInfoModule, SetUpComponent.Policies receiverModule,
      SetUpComponent.Policies permissionsComponent, EnrollmentComponent setUpConfigComponent,
      PolicyComponent policyComponent, ProfileModule profileModule, MonitorComponent handlerModule) {
    this.providersModule = providersModule;
    this.handlerModule = handlerModule;
    this.deviceInfoModule = deviceInfoModule;
    this.appComponent = appComponent;
    this.contextModule = contextModule;
    // Order matters here. contextProvider feeds the logger and context-module providers, and every
    // provider below must be assigned before the contract provider is built from them.
    this.contextProvider = new ContextProvider(contextModule);
    // Wrapped with MemoizingProviders.memoize. The contract provider receives the wrapper, not the
    // raw provider.
    this.loggerProvider = DoubleCheck.provider(new LoggerModuleProvider(providersModule, contextProvider, 19));
    this.adminExtrasRepositoryProvider = new AdminExtrasRepositoryProvider(adminComponent);
    this.adminPolicyProvider = new AdminPolicyProvider(policyComponent);
    this.backgroundPresenterProvider = new BackgroundPresenterProvider(dataModule);
    this.setUpConfigRepositoryProvider = new SetUpConfigRepositoryProvider(setUpConfigComponent);
    this.setUpStateRepositoryProvider = new SetUpStateRepositoryProvider(setUpConfigComponent);
    // Takes both set-up repository providers, so those must be assigned first.
    this.setUpConfigModuleProvider = new SetUpConfigModuleProvider(providersModule, setUpConfigRepositoryProvider, setUpStateRepositoryProvider, 14);
    this.contextModuleProvider = new ContextModuleProvider(providersModule, contextProvider, 20);
    this.errorMapperProvider = new ErrorMapperProvider(policyComponent);
    this.fetchInitialMonitorConfigUseCaseProvider = new FetchInitialMonitorConfigUseCaseProvider(deviceInfoModule);
    this.knoxInfoProvider = new KnoxInfoProvider(receiverModule);
    this.permissionsPolicyProvider = new PermissionsPolicyProvider(permissionsComponent);
    this.advancedDeviceInfoProvider = new AdvancedDeviceInfoProvider(deviceInfoModule);
    this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
    this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
    this.grayScreenPresenterProvider = new GrayScreenPresenterProvider(dataModule);
    this.providersModuleProvider = new ProvidersModuleProvider(providersModule, 6);
    this.rebootDeviceUseCaseProvider = new RebootDeviceUseCaseProvider(serviceModule);
    this.wipeDeviceUseCaseProvider = new WipeDeviceUseCaseProvider(serviceModule);
    this.adjustManagementStrategyUseCaseProvider = new AdjustManagementStrategyUseCaseProvider(policyComponent);
    this.strategyInteractorProvider = new StrategyInteractorProvider(policyComponent);
    this.ensureStrategyReachableUseCaseProvider = new EnsureStrategyReachableUseCaseProvider(policyComponent);
    this.setPhaseUseCaseProvider = new SetPhaseUseCaseProvider(profileModule);
    // Twenty-two providers are passed by position. Many share the raw Provider type, so swapping
    // two may still compile yet wire the wrong dependency; keep the order of the module provider's
    // constructor.
    this.deviceSetUpContractProvider = DoubleCheck.provider(new CoreServiceProvider(providersModule, loggerProvider, adminExtrasRepositoryProvider, adminPolicyProvider, backgroundPresenterProvider, setUpConfigModuleProvider, contextModuleProvider, errorMapperProvider, fetchInitialMonitorConfigUseCaseProvider, knoxInfoProvider, permissionsPolicyProvider, advancedDeviceInfoProvider, deviceInfoProvider, monitorInfoProvider, grayScreenPresenterProvider, providersModuleProvider, rebootDeviceUseCaseProvider, wipeDeviceUseCaseProvider, adjustManagementStrategyUseCaseProvider, strategyInteractorProvider, ensureStrategyReachableUseCaseProvider, setPhaseUseCaseProvider));
  }

  /**
   * Builds a new view model on each call. The contract comes from its wrapped provider, and the
   * bundle is fetched from the handler module every time.
   */
  public final SetUpOptionViewModel provideService() {
    DeviceSetUpContract contract = deviceSetUpContractProvider.get();
    MonitorUiRouter bundle = handlerModule.routerProvider.get();
    // The handler module must supply a bundle; a null fails here, before the router is built.
    Objects.requireNonNull(bundle, "Cannot return null from a non-@Nullable component method");
    SetUpOptionViewModel viewModel = providersModule.provideSetUpRouter(contract, bundle);
    Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }

  public static final class Builder {
    public SetUpModule providersModule;

    public AdminExtrasComponent adminComponent;

    public ContextModule2 contextModule;

    public MonitorComponents appComponent;

    public ServiceModule serviceModule;

    public DataModule dataModule;

    public DeviceInfoModule2 deviceInfoModule;

    public SetUpComponent.Policies receiverModule;

    public SetUpComponent.Policies permissionsComponent;

    public EnrollmentComponent setUpConfigComponent;

    public PolicyComponent policyComponent;

    public ProfileModule profileModule;

    public MonitorComponent handlerModule;

    public Base64Module base64Module;

    private Builder() {
    }
  }

  /**
   * Adapts the context module's context to Provider. The lookup happens at get, not construction,
   * and a null context throws NullPointerException.
   */
  public static final class ContextProvider implements Provider {
    public final ContextModule2 contextModule;

    @Override
    public final Object get() {
      Context context = contextModule.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }

    public ContextProvider(ContextModule2 contextModule) {
      this.contextModule = contextModule;
    }
  }

  /**
   * Same pattern: the admin extras repository, looked up from the admin component on each get.
   */
  public static final class AdminExtrasRepositoryProvider implements Provider {
    public final AdminExtrasComponent adminComponent;

    @Override
    public final Object get() {
      AdminExtrasRepository repository = adminComponent.getAdminExtrasRepository();
      Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
      return repository;
    }

    public AdminExtrasRepositoryProvider(AdminExtrasComponent adminComponent) {
      this.adminComponent = adminComponent;
    }
  }

  /**
   * Admin policy from the policy component; null is rejected at get.
   */
  public static final class AdminPolicyProvider implements Provider {
    public final PolicyComponent policyComponent;

    @Override
    public final Object get() {
      AdminPolicy policy = policyComponent.getAdminPolicy();
      Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
      return policy;
    }

    public AdminPolicyProvider(PolicyComponent policyComponent) {
      this.policyComponent = policyComponent;
    }
  }

  /**
   * Background presenter from the data module, fetched on each get.
   */
  public static final class BackgroundPresenterProvider implements Provider {
    public final DataModule dataModule;

    @Override
    public final Object get() {
      BackgroundPresenter presenter = dataModule.getBackgroundPresenter();
      Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
      return presenter;
    }

    public BackgroundPresenterProvider(DataModule dataModule) {
      this.dataModule = dataModule;
    }
  }

  /**
   * Set-up config repository from the set-up config component. It feeds the set-up config module
   * provider.
   */
  public static final class SetUpConfigRepositoryProvider implements Provider {
    public final EnrollmentComponent setUpConfigComponent;

    @Override
    public final Object get() {
      FetchInitialMonitorConfigUseCase repository = setUpConfigComponent.provideFetchInitialMonitorConfigUseCase();
      Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
      return repository;
    }

    public SetUpConfigRepositoryProvider(EnrollmentComponent setUpConfigComponent) {
      this.setUpConfigComponent = setUpConfigComponent;
    }
  }

  /**
   * Set-up state repository from the same component. It also feeds the set-up config module
   * provider.
   */
  public static final class SetUpStateRepositoryProvider implements Provider {
    public final EnrollmentComponent setUpConfigComponent;

    @Override
    public final Object get() {
      SetInitialMonitorConfigForUserSetUpUseCase repository = setUpConfigComponent.provideSetInitialMonitorConfigUseCase();
      Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
      return repository;
    }

    public SetUpStateRepositoryProvider(EnrollmentComponent setUpConfigComponent) {
      this.setUpConfigComponent = setUpConfigComponent;
    }
  }

  /**
   * Error mapper from the policy component; null is rejected at get.
   */
  public static final class ErrorMapperProvider implements Provider {
    public final PolicyComponent policyComponent;

    @Override
    public final Object get() {
      ErrorMapper mapper = policyComponent.getErrorMapper();
      Objects.requireNonNull(mapper, "Cannot return null from a non-@Nullable component method");
      return mapper;
    }

    public ErrorMapperProvider(PolicyComponent policyComponent) {
      this.policyComponent = policyComponent;
    }
  }

  /**
   * Initial monitor config use case from the device info module.
   */
  public static final class FetchInitialMonitorConfigUseCaseProvider implements Provider {
    public final DeviceInfoModule2 deviceInfoModule;

    @Override
    public final Object get() {
      KnoxInfo useCase = deviceInfoModule.getKnoxInfo();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public FetchInitialMonitorConfigUseCaseProvider(DeviceInfoModule2 deviceInfoModule) {
      this.deviceInfoModule = deviceInfoModule;
    }
  }

  /**
   * Knox info from the receiver module; null is rejected at get.
   */
  public static final class KnoxInfoProvider implements Provider {
    public final SetUpComponent.Policies receiverModule;

    @Override
    public final Object get() {
      KnoxLicensePolicy info = receiverModule.getKnoxLicensePolicy();
      Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }

    public KnoxInfoProvider(SetUpComponent.Policies receiverModule) {
      this.receiverModule = receiverModule;
    }
  }

  /**
   * Permissions policy from the permissions component.
   */
  public static final class PermissionsPolicyProvider implements Provider {
    public final SetUpComponent.Policies permissionsComponent;

    @Override
    public final Object get() {
      PermissionsPolicy policy = permissionsComponent.getPermissionsPolicy();
      Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
      return policy;
    }

    public PermissionsPolicyProvider(SetUpComponent.Policies permissionsComponent) {
      this.permissionsComponent = permissionsComponent;
    }
  }

  /**
   * Advanced device info, one of three providers reading the device info module.
   */
  public static final class AdvancedDeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceInfoModule;

    @Override
    public final Object get() {
      AdvancedDeviceInfo info = deviceInfoModule.getAdvancedDeviceInfo();
      Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }

    public AdvancedDeviceInfoProvider(DeviceInfoModule2 deviceInfoModule) {
      this.deviceInfoModule = deviceInfoModule;
    }
  }

  /**
   * Device info from the device info module.
   */
  public static final class DeviceInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceInfoModule;

    @Override
    public final Object get() {
      DeviceInfo info = deviceInfoModule.getDeviceInfo();
      Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }

    public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule) {
      this.deviceInfoModule = deviceInfoModule;
    }
  }

  /**
   * Monitor info from the device info module.
   */
  public static final class MonitorInfoProvider implements Provider {
    public final DeviceInfoModule2 deviceInfoModule;

    @Override
    public final Object get() {
      MonitorInfo info = deviceInfoModule.getMonitorInfo();
      Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }

    public MonitorInfoProvider(DeviceInfoModule2 deviceInfoModule) {
      this.deviceInfoModule = deviceInfoModule;
    }
  }

  /**
   * Gray screen presenter from the data module, which also backs the background presenter
   * provider.
   */
  public static final class GrayScreenPresenterProvider implements Provider {
    public final DataModule dataModule;

    @Override
    public final Object get() {
      GrayScreenPresenter presenter = dataModule.getGrayScreenPresenter();
      Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
      return presenter;
    }

    public GrayScreenPresenterProvider(DataModule dataModule) {
      this.dataModule = dataModule;
    }
  }

  /**
   * Reboot use case from the service module.
   */
  public static final class RebootDeviceUseCaseProvider implements Provider {
    public final ServiceModule serviceModule;

    @Override
    public final Object get() {
      RebootDeviceUseCase useCase = serviceModule.getRebootDeviceUseCase();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public RebootDeviceUseCaseProvider(ServiceModule serviceModule) {
      this.serviceModule = serviceModule;
    }
  }

  /**
   * Wipe use case from the service module.
   */
  public static final class WipeDeviceUseCaseProvider implements Provider {
    public final ServiceModule serviceModule;

    @Override
    public final Object get() {
      WipeDeviceUseCase useCase = serviceModule.getWipeDeviceUseCase();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public WipeDeviceUseCaseProvider(ServiceModule serviceModule) {
      this.serviceModule = serviceModule;
    }
  }

  /**
   * Strategy adjustment use case, one of five providers reading the policy component.
   */
  public static final class AdjustManagementStrategyUseCaseProvider implements Provider {
    public final PolicyComponent policyComponent;

    @Override
    public final Object get() {
      AdjustManagementStrategyUseCase useCase = policyComponent.getAdjustManagementStrategyUseCase();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public AdjustManagementStrategyUseCaseProvider(PolicyComponent policyComponent) {
      this.policyComponent = policyComponent;
    }
  }

  /**
   * Strategy interactor from the policy component.
   */
  public static final class StrategyInteractorProvider implements Provider {
    public final PolicyComponent policyComponent;

    @Override
    public final Object get() {
      Interactor interactor = policyComponent.getStrategyInteractor();
      Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
      return interactor;
    }

    public StrategyInteractorProvider(PolicyComponent policyComponent) {
      this.policyComponent = policyComponent;
    }
  }

  /**
   * Strategy reachability use case from the policy component.
   */
  public static final class EnsureStrategyReachableUseCaseProvider implements Provider {
    public final PolicyComponent policyComponent;

    @Override
    public final Object get() {
      EnsureStrategyReachableUseCase useCase = policyComponent.getEnsureStrategyReachableUseCase();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public EnsureStrategyReachableUseCaseProvider(PolicyComponent policyComponent) {
      this.policyComponent = policyComponent;
    }
  }

  /**
   * Set-phase use case from the profile module.
   */
  public static final class SetPhaseUseCaseProvider implements Provider {
    public final ProfileModule profileModule;

    @Override
    public final Object get() {
      SetPhaseUseCase useCase = profileModule.getSetPhaseUseCase();
      Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
      return useCase;
    }

    public SetPhaseUseCaseProvider(ProfileModule profileModule) {
      this.profileModule = profileModule;
    }
  }
}
