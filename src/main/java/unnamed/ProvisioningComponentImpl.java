/*
 * Builds the provisioning object graph and hands parts of it out. The constructor wraps each
 * injected module or component in a Provider, and the getters return objects built from those
 * providers or directly from the stored modules. Providers wrapped with DoubleCheck.provider keep
 * their first result, so the logger, interactor, provisioning flow, coordinator and several
 * repositories are shared for the component's lifetime. Plain lambda providers and the nested
 * delegate providers build or fetch a new value on every get(). The constructor calls no get();
 * every object is built on the first get() that needs it.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

// Dagger component that wires the provisioning object graph.
public final class ProvisioningComponentImpl implements ProvisioningComponent {
    /**
     * Kept so that the direct getters can call its create methods without going through the
     * providers.
     */
    public final ProvisioningModule provisioningModule;
    /**
     * Read directly by getEnsureStrategyReachableUseCase and getAdjustManagementStrategyUseCase,
     * which fetch each info object again instead of using the info providers.
     */
    public final DeviceInfoModule2 deviceInfoModule;
    public final MonitorComponents monitorComponents;
    /**
     * Read only by getAdminPolicy; the constructor also wraps the same object in adminApiProvider
     * for the coordinator's path.
     */
    public final AdminModule adminComponent;
    /**
     * Supplies the GrayScreenPresenter for getAdminPolicy; batteryExclusionPresenterProvider calls
     * the same getter.
     */
    public final DataModule dataModule;
    /**
     * Used by getErrorMapper to obtain its Context; contextProvider wraps the same object for the
     * lambda providers.
     */
    public final ContextModule2 contextComponent;
    public ContextProvider contextProvider;
    /**
     * Cached, so one Logger is created on the first get() and passed to every consumer in the
     * graph.
     */
    public Provider<Logger> loggerProvider;
    public AdminExtrasRepositoryProvider adminExtrasRepositoryProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public KnoxInfoProvider knoxInfoProvider;
    public MonitorInfoProvider monitorInfoProvider;
    /**
     * Cached; its only consumer here is workProfileProvisioningProvider.
     */
    public Provider<SharedPrefsSource> workProfileEnvironmentProvider;
    public MonitorSettingsRepositoryProvider monitorSettingsRepositoryProvider;
    public Provider<WorkProfileProvisioning> workProfileProvisioningProvider;
    /**
     * The four providers in this group are unscoped lambdas, so each get() makes a new create call
     * on workProfileModule.
     */
    public Provider<ProvisionIntentBuilder> workProfileFactory;
    public Provider<ProvisionGateway> supervisorFactory;
    public Provider<ProvisionUseCase> managerFactory;
    public Provider<WorkProfileProvisionerContract> deviceManagerFactory;
    public Provider<CreateWorkProfileUseCase> workProfileCreationUseCaseProvider;
    public BatteryExclusionPresenterProvider batteryExclusionPresenterProvider;
    public BackgroundConfigStateMachineProvider backgroundConfigStateMachineProvider;
    public AppOpsHelperProvider appOpsHelperProvider;
    public WipeDevicePolicyProvider wipeDevicePolicyProvider;
    public MonitorConfigRepositoryProvider monitorConfigRepositoryProvider;
    public Provider<AdjustManagementStrategyUseCase> assignableItemBinding;
    public Provider<GetPreProvisionCaptionTask> moduleBindingFactory;
    public Provider<FinalizeDeviceProvisionUseCase> provisioningSupervisorFactory;
    public Provider<FinalizeDeviceWithKnoxContainerProvisionUseCase> headerFactory;
    public Provider<FinalizeWorkProfileProvisionUseCase> contextFactory;
    public Provider<StartProvisionFlowUseCase> provisionStarterProvider;
    public Provider<DeviceProvisionRepository> uninstallFactory;
    public Provider<EnsureStrategyReachableUseCase> provisionFactory;
    public Provider<MaybeCreateWorkProfileUseCase> workProfileCreationHandlerProvider;
    public Provider<AffiliationIdsUseCase> settingsMenuItemBinding;
    /**
     * Built from the value of contextProvider and the constant 13; workProfileSupervisionProvider
     * casts its get() result to ContextSingleProvider.
     */
    public MultiProvider multiProvider;
    public WorkProfileIntentSupervisorProvider workProfileIntentSupervisorProvider;
    public CacheProvider cacheProvider;
    public WorkProfileRestrictionsSupervisorProvider workProfileRestrictionsSupervisorProvider;
    public Provider<ApplyWorkProfileRestrictionsTask> supervisorBindingFactory;
    public Provider<MaybeSetUpWorkProfileUseCase> workProfileSupervisionProvider;
    public ProvisionPhaseRepositoryProvider provisionPhaseRepositoryProvider;
    public CheckIsKnoxMobileEnrollmentUseCaseProvider checkIsKnoxMobileEnrollmentUseCaseProvider;
    public KmeConfigRepositoryProvider kmeConfigRepositoryProvider;
    public Provider<EnrollmentConfigToAdminExtrasMapper> provisioningContextFactory;
    public Provider<MaybeSaveKmeConfigToAdminExtrasTask> adminProvisionFactory;
    public Provider<Interactor> interactorProvider;
    public PhaseRepositoryProvider phaseRepositoryProvider;
    public Provider<PreProvisionPhaseHandler> preProvisionPhaseHandlerProvider;
    public SetPhaseUseCaseProvider setPhaseUseCaseProvider;
    public PhaseLabelFormatterProvider phaseLabelFormatterProvider;
    public KnoxBatteryApiProvider knoxBatteryApiProvider;
    public Provider<LogWriter> policyStepFactory;
    public CheckShouldManageAppsSilentlyUseCaseProvider checkShouldManageAppsSilentlyUseCaseProvider;
    public ConfirmCredentialsGateProvider confirmCredentialsGateProvider;
    public PasswordTokenPolicyProvider passwordTokenPolicyProvider;
    public Provider<PasswordTokenActivationPolicy> settingsMenuBinding;
    public Provider<FilesAccessPermissionPolicy> loggingStepFactory;
    public Provider<SuspendRunnable> deviceStateFactory;
    public PermissionsPolicyProvider permissionsPolicyProvider;
    public RegisterContainerCreatedUseCaseProvider registerContainerCreatedUseCaseProvider;
    public SetKpeLicenseWasActivatedUseCaseProvider setKpeLicenseWasActivatedUseCaseProvider;
    public StartUniversalEventQueueUseCaseProvider startUniversalEventQueueUseCaseProvider;
    public Provider<ReenableAyyaSettingsAppTask> deviceWorkProfileFactory;
    public Provider<LogSystemInfoTask> deviceCheckFactory;
    public Provider<ProvisionContract> provisionContractProvider;
    public AdminApiProvider adminApiProvider;
    public HandlerFactory handlerFactory;
    public BiometricPolicyProvider biometricPolicyProvider;
    public CoreSettingsProvider coreSettingsProvider;
    public Provider<EnableMonitorComponentsTask> biometricStateFactory;
    public UpdateEventProvider updateEventProvider;
    /**
     * A second MultiProvider, built over provisioningModule with 12; the coordinator casts its
     * result to ErrorMapper, a separate route from getErrorMapper.
     */
    public MultiProvider contextMultiProvider;
    public Provider<OverlayPermissionPolicy> provisionStepFactory;
    public Provider<SystemSettingsPermissionPolicy> monitorStepFactory;
    public Provider<ResolveContainerAllowanceTask> deviceProvisionStepFactory;
    public Provider<ManagedDeviceCoordinator> managedDeviceCoordinatorProvider;

    /**
     * Takes eighteen dependencies but stores only six as fields; the rest live on through the
     * lambdas and delegate providers that capture them.
     */
    public ProvisioningComponentImpl(ProvisioningModule provisioningModule, WorkProfileModule workProfileModule,
            AdminExtrasComponent adminExtrasComponent, AdminModule adminComponent,
            ContextModule2 contextComponent, CoreModule coreModule, BatteryComponent batteryComponent,
            MonitorComponents monitorComponents, ServiceModule serviceModule, PnModule pnModule,
            DataModule dataModule, DeviceInfoModule2 deviceInfoModule, ReceiverModule receiverModule,
            SetUpComponent.Policies permissionsModule, AdminComponent enrollmentModule, ProfileModule profileModule,
            SettingsComponentImpl scheduleModule, ContextProviders workProfileSupervisorModule) {
        this.provisioningModule = provisioningModule;
        this.deviceInfoModule = deviceInfoModule;
        this.monitorComponents = monitorComponents;
        this.adminComponent = adminComponent;
        this.dataModule = dataModule;
        this.contextComponent = contextComponent;
        // This must be assigned before multiProvider and contextMultiProvider are constructed,
        // because those two receive the field's value and do not read it again later.
        this.contextProvider = new ContextProvider(contextComponent);
        // DoubleCheck runs this lambda on the first get() only and then returns the same Logger,
        // with thread-safe initialization.
        this.loggerProvider = DoubleCheck.provider(() -> provisioningModule.createLogger((Context) contextProvider.get()));
        this.adminExtrasRepositoryProvider = new AdminExtrasRepositoryProvider(adminExtrasComponent);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.knoxInfoProvider = new KnoxInfoProvider(deviceInfoModule);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
        // Cached, so only one data source is kept, and it is created the first time the work
        // profile repository is built.
        this.workProfileEnvironmentProvider = DoubleCheck.provider(() -> workProfileModule.createWorkProfileDataSource$mcc((Context) contextProvider.get()));
        this.monitorSettingsRepositoryProvider = new MonitorSettingsRepositoryProvider(monitorComponents);
        // Cached repository shared by workProfileCreationUseCaseProvider, provisionFactory,
        // workProfileSupervisionProvider and getEnsureStrategyReachableUseCase; its six inputs are
        // fetched once, on the first get().
        this.workProfileProvisioningProvider = DoubleCheck.provider(() -> workProfileModule.createWorkProfileProvisionRepository$mcc(
                (AdminExtrasRepository) adminExtrasRepositoryProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(),
                (KnoxInfo) knoxInfoProvider.get(),
                (MonitorInfo) monitorInfoProvider.get(),
                workProfileEnvironmentProvider.get(),
                (MonitorSettingsRepository) monitorSettingsRepositoryProvider.get()));
        // Unscoped, so every get() builds a new object from the DeviceInfo and MonitorInfo current
        // at that call.
        this.workProfileFactory = () -> workProfileModule.createWorkProfileProvisionUtils$mcc((DeviceInfo) deviceInfoProvider.get(),
                (MonitorInfo) monitorInfoProvider.get());
        this.supervisorFactory = () -> workProfileModule.createWorkProfileProvisionView$mcc();
        // Each get() calls workProfileFactory and supervisorFactory again to obtain its two
        // collaborators.
        this.managerFactory = () -> workProfileModule.createWorkProfilePresenter$mcc((Context) contextProvider.get(),
                workProfileFactory.get(), supervisorFactory.get());
        this.deviceManagerFactory = () -> workProfileModule.createAffiliationIdTask$mcc((Context) contextProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(), (MonitorInfo) monitorInfoProvider.get());
        // Cached, so managerFactory and deviceManagerFactory run once for it;
        // getWorkProfileCreationUseCase and workProfileCreationHandlerProvider both receive this
        // same instance.
        this.workProfileCreationUseCaseProvider = DoubleCheck.provider(() -> workProfileModule.createProvisionUseCase$mcc(
                workProfileProvisioningProvider.get(), managerFactory.get(), deviceManagerFactory.get()));
        // The delegate providers constructed from here on call their component's getter on every
        // get() and cache nothing themselves.
        this.batteryExclusionPresenterProvider = new BatteryExclusionPresenterProvider(dataModule);
        this.backgroundConfigStateMachineProvider = new BackgroundConfigStateMachineProvider(dataModule);
        this.appOpsHelperProvider = new AppOpsHelperProvider(serviceModule);
        this.wipeDevicePolicyProvider = new WipeDevicePolicyProvider(serviceModule);
        this.monitorConfigRepositoryProvider = new MonitorConfigRepositoryProvider(monitorComponents);
        // Unscoped; the cached interactor keeps the instance it gets on its first build, while
        // getAdjustManagementStrategyUseCase builds its own from the same five inputs read
        // directly from the modules.
        this.assignableItemBinding = () -> provisioningModule.createAdjustManagementStrategyUseCase(
                (MonitorInfo) monitorInfoProvider.get(),
                (KnoxInfo) knoxInfoProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(),
                (MonitorConfigRepository) monitorConfigRepositoryProvider.get(),
                (MonitorSettingsRepository) monitorSettingsRepositoryProvider.get());
        // Unscoped, so the caption task is rebuilt with the current Context whenever a consumer
        // asks.
        this.moduleBindingFactory = () -> provisioningModule.createGetPreProvisionCaptionTask((Context) contextProvider.get());
        // The three finalizer providers are unscoped, but provisionStarterProvider is cached, so
        // the start flow keeps the first instance of each; the public getFinalize getters return
        // separate instances.
        this.provisioningSupervisorFactory = () -> provisioningModule.createFinalizeDeviceProvisionUseCase();
        this.headerFactory = () -> provisioningModule.createFinalizeDeviceWithKnoxContainerProvisionUseCase();
        this.contextFactory = () -> provisioningModule.createFinalizeWorkProfileProvisionUseCase();
        // Cached start-flow use case; its three finalizers and MonitorInfo are fetched once.
        this.provisionStarterProvider = DoubleCheck.provider(() -> provisioningModule.createStartProvisionFlowUseCase(
                provisioningSupervisorFactory.get(), headerFactory.get(), contextFactory.get(),
                (MonitorInfo) monitorInfoProvider.get()));
        // Unscoped repository used only by provisionFactory; getEnsureStrategyReachableUseCase
        // repeats this recipe inline.
        this.uninstallFactory = () -> provisioningModule.createDeviceProvisionRepository((DeviceInfo) deviceInfoProvider.get(),
                (KnoxInfo) knoxInfoProvider.get(), (MonitorInfo) monitorInfoProvider.get(),
                (MonitorSettingsRepository) monitorSettingsRepositoryProvider.get());
        // Each get() yields a new use case with a new DeviceProvisionRepository, but always the
        // shared cached WorkProfileProvisioning.
        this.provisionFactory = () -> provisioningModule.createEnsureStrategyReachableUseCase((MonitorInfo) monitorInfoProvider.get(),
                workProfileProvisioningProvider.get(), uninstallFactory.get());
        // Cached, and it wraps the cached creation use case, so both stay single for the
        // component's lifetime.
        this.workProfileCreationHandlerProvider = DoubleCheck.provider(() -> workProfileModule.createWorkProfileCreationUseCase$mcc(
                (MonitorInfo) monitorInfoProvider.get(), workProfileCreationUseCaseProvider.get()));
        // Unscoped; workProfileSupervisionProvider is its only consumer.
        this.settingsMenuItemBinding = () -> workProfileModule.createSetAffiliationIdTask$mcc((Context) contextProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(), (AdminExtrasRepository) adminExtrasRepositoryProvider.get());
        // Receives contextProvider's current value, which is why contextProvider is assigned near
        // the top of the constructor.
        this.multiProvider = new MultiProvider(workProfileModule, this.contextProvider, 13);
        this.workProfileIntentSupervisorProvider = new WorkProfileIntentSupervisorProvider(workProfileSupervisorModule);
        // Takes workProfileIntentSupervisorProvider by value, so that provider has to be created
        // just before this one.
        this.cacheProvider = new CacheProvider(workProfileModule, this.workProfileIntentSupervisorProvider, 11);
        this.workProfileRestrictionsSupervisorProvider =
                new WorkProfileRestrictionsSupervisorProvider(workProfileSupervisorModule);
        // Unscoped restrictions task built from the supervisor that ContextProviders.getSecondary
        // returns.
        this.supervisorBindingFactory = () -> workProfileModule.createRestrictionsTask$mcc(
                (WorkProfileRestrictionsSupervisor) workProfileRestrictionsSupervisorProvider.get());
        // Cached provisioner; its six inputs, including the MultiProvider and CacheProvider
        // results cast to their expected types, are taken once at the first get().
        this.workProfileSupervisionProvider = DoubleCheck.provider(() -> workProfileModule.createWorkProfileProvisioner$mcc(
                (MonitorInfo) monitorInfoProvider.get(),
                workProfileProvisioningProvider.get(),
                settingsMenuItemBinding.get(),
                (ContextSingleProvider) multiProvider.get(),
                (WorkProfileRequester) cacheProvider.get(),
                supervisorBindingFactory.get()));
        // This provider and the two after it read from modules used again further down:
        // profileModule also backs PhaseRepositoryProvider, and enrollmentModule backs both
        // enrollment providers.
        this.provisionPhaseRepositoryProvider = new ProvisionPhaseRepositoryProvider(profileModule);
        this.checkIsKnoxMobileEnrollmentUseCaseProvider = new CheckIsKnoxMobileEnrollmentUseCaseProvider(enrollmentModule);
        this.kmeConfigRepositoryProvider = new KmeConfigRepositoryProvider(enrollmentModule);
        // Unscoped mapper, created anew each time adminProvisionFactory is asked for a task.
        this.provisioningContextFactory = () -> provisioningModule.createEnrollmentConfigToAdminExtrasMapper();
        // Unscoped task combining the admin extras repository, the mapper and the enrollment
        // config repository.
        this.adminProvisionFactory = () -> provisioningModule.createMaybeSaveKmeConfigToAdminExtrasTask(
                (AdminExtrasRepository) adminExtrasRepositoryProvider.get(), provisioningContextFactory.get(),
                (KmeConfigRepository) kmeConfigRepositoryProvider.get());
        // Cached interactor shared by getInteractor, getPreProvisionStateSource and
        // preProvisionPhaseHandlerProvider. Its first get() builds every listed dependency, so a
        // null from any delegate getter shows up here as a NullPointerException, and a wrong type
        // from a raw provider as a ClassCastException.
        this.interactorProvider = DoubleCheck.provider(() -> provisioningModule.createProvisionInteractor(
                loggerProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get(),
                (BackgroundPresenter) backgroundConfigStateMachineProvider.get(),
                (RebootDeviceUseCase) appOpsHelperProvider.get(),
                (WipeDeviceUseCase) wipeDevicePolicyProvider.get(),
                (AdminExtrasRepository) adminExtrasRepositoryProvider.get(),
                assignableItemBinding.get(),
                moduleBindingFactory.get(),
                provisionStarterProvider.get(),
                (MonitorInfo) monitorInfoProvider.get(),
                provisionFactory.get(),
                workProfileCreationHandlerProvider.get(),
                workProfileSupervisionProvider.get(),
                (GetPhaseUseCase) provisionPhaseRepositoryProvider.get(),
                (CheckIsKnoxMobileEnrollmentUseCase) checkIsKnoxMobileEnrollmentUseCaseProvider.get(),
                (KmeConfigRepository) kmeConfigRepositoryProvider.get(),
                adminProvisionFactory.get()));
        // PhaseRepositoryProvider and ProvisionPhaseRepositoryProvider wrap the same profileModule
        // but read different getters: PhaseRepository here, GetPhaseUseCase there.
        this.phaseRepositoryProvider = new PhaseRepositoryProvider(profileModule);
        // Cached handler that holds the shared interactor together with the phase repository.
        this.preProvisionPhaseHandlerProvider = DoubleCheck.provider(() -> provisioningModule.createPreProvisionPhaseHandler(
                interactorProvider.get(), (PhaseRepository) phaseRepositoryProvider.get()));
        // SetPhaseUseCase and PhaseLabelFormatter are both passed to provisionContractProvider and
        // managedDeviceCoordinatorProvider, each fetched anew from profileModule.
        this.setPhaseUseCaseProvider = new SetPhaseUseCaseProvider(profileModule);
        this.phaseLabelFormatterProvider = new PhaseLabelFormatterProvider(profileModule);
        this.knoxBatteryApiProvider = new KnoxBatteryApiProvider(batteryComponent);
        // Unscoped battery policy; the contract and the coordinator each trigger their own
        // createBatteryPolicy call.
        this.policyStepFactory = () -> provisioningModule.createBatteryPolicy((MonitorInfo) monitorInfoProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(), (BatteryApi) knoxBatteryApiProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get(), (Context) contextProvider.get());
        // Fetched from coreModule for both the contract and the coordinator.
        this.checkShouldManageAppsSilentlyUseCaseProvider = new CheckShouldManageAppsSilentlyUseCaseProvider(coreModule);
        // The gate and the token policy both come from the same SettingsComponentImpl, through
        // provideEventBridge and createTokenStore.
        this.confirmCredentialsGateProvider = new ConfirmCredentialsGateProvider(scheduleModule);
        this.passwordTokenPolicyProvider = new PasswordTokenPolicyProvider(scheduleModule);
        // Unscoped; the contract and the coordinator each trigger a separate
        // createPasswordTokenActivationPolicy call, both using the shared logger.
        this.settingsMenuBinding = () -> provisioningModule.createPasswordTokenActivationPolicy(
                (ConfirmCredentialsGate) confirmCredentialsGateProvider.get(), loggerProvider.get(),
                (PasswordTokenPolicy) passwordTokenPolicyProvider.get());
        // Unscoped, like the next policy provider; each consumer triggers its own create call with
        // the current GrayScreenPresenter.
        this.loggingStepFactory = () -> provisioningModule.createFilesAccessPermissionPolicy(loggerProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get());
        this.deviceStateFactory = () -> provisioningModule.createUnknownAppsPermissionsPolicy((Context) contextProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get());
        // pnModule backs two use cases here, the container-created registration and the event
        // queue start, through different getters.
        this.permissionsPolicyProvider = new PermissionsPolicyProvider(permissionsModule);
        this.registerContainerCreatedUseCaseProvider = new RegisterContainerCreatedUseCaseProvider(pnModule);
        this.setKpeLicenseWasActivatedUseCaseProvider = new SetKpeLicenseWasActivatedUseCaseProvider(receiverModule);
        this.startUniversalEventQueueUseCaseProvider = new StartUniversalEventQueueUseCaseProvider(pnModule);
        // Unscoped intents task; only provisionContractProvider uses it.
        this.deviceWorkProfileFactory = () -> workProfileModule.createWorkProfileIntentsTask$mcc((Context) contextProvider.get(),
                (DeviceInfo) deviceInfoProvider.get());
        // Unscoped system-info task; the contract and the coordinator each trigger their own
        // createLogSystemInfoTask call.
        this.deviceCheckFactory = () -> provisioningModule.createLogSystemInfoTask(loggerProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(), (KnoxInfo) knoxInfoProvider.get(), (MonitorInfo) monitorInfoProvider.get());
        // Cached flow built from 21 dependencies on the first get(); getProvisionContract returns
        // this single instance.
        this.provisionContractProvider = DoubleCheck.provider(() -> provisioningModule.createProvisioningFlow(
                loggerProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get(),
                (BackgroundPresenter) backgroundConfigStateMachineProvider.get(),
                (RebootDeviceUseCase) appOpsHelperProvider.get(),
                (WipeDeviceUseCase) wipeDevicePolicyProvider.get(),
                (SetPhaseUseCase) setPhaseUseCaseProvider.get(),
                (PhaseLabelFormatter) phaseLabelFormatterProvider.get(),
                policyStepFactory.get(),
                (CheckShouldManageAppsSilentlyUseCase) checkShouldManageAppsSilentlyUseCaseProvider.get(),
                settingsMenuBinding.get(),
                loggingStepFactory.get(),
                deviceStateFactory.get(),
                (PermissionsPolicy) permissionsPolicyProvider.get(),
                (MonitorSettingsRepository) monitorSettingsRepositoryProvider.get(),
                (RegisterContainerCreatedUseCase) registerContainerCreatedUseCaseProvider.get(),
                (SetKpeLicenseWasActivatedUseCase) setKpeLicenseWasActivatedUseCaseProvider.get(),
                (StartUniversalEventQueueUseCase) startUniversalEventQueueUseCaseProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(),
                (MonitorInfo) monitorInfoProvider.get(),
                deviceWorkProfileFactory.get(),
                deviceCheckFactory.get()));
        // Only handlerFactory uses it, so getAdminPolicy fetches AdminApi directly from
        // adminComponent instead.
        this.adminApiProvider = new AdminApiProvider(adminComponent);
        // Receives these three provider objects by value, so loggerProvider, adminApiProvider and
        // batteryExclusionPresenterProvider must all be assigned before it is built; the
        // coordinator casts its result to AdminPolicy.
        this.handlerFactory = new HandlerFactory(provisioningModule, this.loggerProvider, this.adminApiProvider,
                this.batteryExclusionPresenterProvider, 11);
        // Both of these wrap coreModule, returning MonitorComponentRepository and
        // ComponentStateController, and they feed only biometricStateFactory.
        this.biometricPolicyProvider = new BiometricPolicyProvider(coreModule);
        this.coreSettingsProvider = new CoreSettingsProvider(coreModule);
        // Unscoped task; only the coordinator uses it.
        this.biometricStateFactory = () -> provisioningModule.createEnableMonitorComponentsTask(
                (MonitorComponentRepository) biometricPolicyProvider.get(), (ComponentStateController) coreSettingsProvider.get());
        // Its get() returns the KnoxLicensePolicy from receiverModule, and only the coordinator
        // uses it.
        this.updateEventProvider = new UpdateEventProvider(receiverModule);
        // Built with contextProvider's value, so the same ordering rule as for multiProvider
        // applies.
        this.contextMultiProvider = new MultiProvider(provisioningModule, this.contextProvider, 12);
        // The three providers from here are unscoped and used only by the coordinator.
        this.provisionStepFactory = () -> provisioningModule.createOverlayPermissionPolicy(loggerProvider.get(),
                (Context) contextProvider.get(), (MonitorInfo) monitorInfoProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get());
        this.monitorStepFactory = () -> provisioningModule.createSystemSettingsPermissionPolicy((Context) contextProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get());
        this.deviceProvisionStepFactory = () -> provisioningModule.createResolveContainerAllowanceTask(loggerProvider.get(),
                (DeviceInfo) deviceInfoProvider.get(), (KnoxInfo) knoxInfoProvider.get(),
                (MonitorConfigRepository) monitorConfigRepositoryProvider.get());
        // Cached coordinator built from 26 dependencies on the first get(). Unscoped inputs such
        // as the battery and permission policies are separate instances from the ones given to the
        // provisioning flow, while cached inputs such as the logger are shared with it.
        this.managedDeviceCoordinatorProvider = DoubleCheck.provider(() -> provisioningModule.createManagedDeviceCoordinator(
                (AdminPolicy) handlerFactory.get(),
                (BackgroundPresenter) backgroundConfigStateMachineProvider.get(),
                policyStepFactory.get(),
                (CheckShouldManageAppsSilentlyUseCase) checkShouldManageAppsSilentlyUseCaseProvider.get(),
                biometricStateFactory.get(),
                loggingStepFactory.get(),
                deviceStateFactory.get(),
                (PhaseLabelFormatter) phaseLabelFormatterProvider.get(),
                (GrayScreenPresenter) batteryExclusionPresenterProvider.get(),
                (KnoxInfo) knoxInfoProvider.get(),
                (KnoxLicensePolicy) updateEventProvider.get(),
                (ErrorMapper) contextMultiProvider.get(),
                loggerProvider.get(),
                deviceCheckFactory.get(),
                (MonitorInfo) monitorInfoProvider.get(),
                (MonitorSettingsRepository) monitorSettingsRepositoryProvider.get(),
                provisionStepFactory.get(),
                monitorStepFactory.get(),
                settingsMenuBinding.get(),
                (PermissionsPolicy) permissionsPolicyProvider.get(),
                deviceProvisionStepFactory.get(),
                (RebootDeviceUseCase) appOpsHelperProvider.get(),
                (WipeDeviceUseCase) wipeDevicePolicyProvider.get(),
                (SetKpeLicenseWasActivatedUseCase) setKpeLicenseWasActivatedUseCaseProvider.get(),
                (StartUniversalEventQueueUseCase) startUniversalEventQueueUseCaseProvider.get(),
                (SetPhaseUseCase) setPhaseUseCaseProvider.get()));
    }

    /**
     * Builds a new ErrorMapper on each call from the current Context; it comes from
     * createKnoxExceptionToStringMapper, not from the contextMultiProvider result the coordinator
     * receives.
     */
    @Override
    public final ErrorMapper getErrorMapper() {
        ProvisioningModule module = this.provisioningModule;
        Context context = this.contextComponent.getContext();
        // The two requireNonNull messages tell apart a null coming from a component getter and a
        // null coming from a module create method.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ErrorMapper errorMapper = module.createKnoxExceptionToStringMapper(context);
        Objects.requireNonNull(errorMapper, "Cannot return null from a non-@Nullable @Provides method");
        return errorMapper;
    }

    /**
     * Follows the same recipe as provisionFactory but reads each input directly from the modules;
     * the WorkProfileProvisioning is the only input taken from a cached provider.
     */
    @Override
    public final EnsureStrategyReachableUseCase getEnsureStrategyReachableUseCase() {
        ProvisioningModule module = this.provisioningModule;
        MonitorInfo monitorInfo = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        // If the cached repository has not been built yet, this call builds it together with its
        // six inputs.
        WorkProfileProvisioning provisioning = this.workProfileProvisioningProvider.get();
        ProvisioningModule repositoryModule = this.provisioningModule;
        DeviceInfo deviceInfo = this.deviceInfoModule.getDeviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = this.deviceInfoModule.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        // MonitorInfo is read a second time, through the same getter, for the repository's own
        // argument.
        MonitorInfo repositoryMonitorInfo = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(repositoryMonitorInfo, "Cannot return null from a non-@Nullable component method");
        MonitorSettingsRepository settingsRepository = this.monitorComponents.getMonitorSettingsRepository();
        Objects.requireNonNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
        DeviceProvisionRepository provisionRepository = repositoryModule.createDeviceProvisionRepository(
                deviceInfo, knoxInfo, repositoryMonitorInfo, settingsRepository);
        Objects.requireNonNull(provisionRepository, "Cannot return null from a non-@Nullable @Provides method");
        EnsureStrategyReachableUseCase ensureStrategyReachableUseCase =
                module.createEnsureStrategyReachableUseCase(monitorInfo, provisioning, provisionRepository);
        Objects.requireNonNull(ensureStrategyReachableUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return ensureStrategyReachableUseCase;
    }

    /**
     * Each call builds a new use case from the same five inputs as assignableItemBinding, read
     * directly from the modules.
     */
    @Override
    public final AdjustManagementStrategyUseCase getAdjustManagementStrategyUseCase() {
        ProvisioningModule module = this.provisioningModule;
        MonitorInfo monitorInfo = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = this.deviceInfoModule.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        DeviceInfo deviceInfo = this.deviceInfoModule.getDeviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        MonitorConfigRepository configRepository = this.monitorComponents.getMonitorConfigRepository();
        Objects.requireNonNull(configRepository, "Cannot return null from a non-@Nullable component method");
        MonitorSettingsRepository settingsRepository = this.monitorComponents.getMonitorSettingsRepository();
        Objects.requireNonNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
        AdjustManagementStrategyUseCase adjustManagementStrategyUseCase = module.createAdjustManagementStrategyUseCase(
                monitorInfo, knoxInfo, deviceInfo, configRepository, settingsRepository);
        Objects.requireNonNull(adjustManagementStrategyUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return adjustManagementStrategyUseCase;
    }

    /**
     * Uses the same interactorProvider that getInteractor reads. A new InitProvisionUseCase is built on each
     * call.
     */
    @Override
    public final InitProvisionUseCase getPreProvisionStateSource() {
        InitProvisionUseCase itemSource = this.provisioningModule.createPreProvisionStateSource(this.interactorProvider.get());
        Objects.requireNonNull(itemSource, "Cannot return null from a non-@Nullable @Provides method");
        return itemSource;
    }

    /**
     * Each call builds a new AdminPolicy, but its logger comes from the cached loggerProvider and
     * is shared with the rest of the graph.
     */
    @Override
    public final AdminPolicy getAdminPolicy() {
        ProvisioningModule module = this.provisioningModule;
        Logger logger = this.loggerProvider.get();
        AdminApi adminApi = this.adminComponent.getAdminApi();
        Objects.requireNonNull(adminApi, "Cannot return null from a non-@Nullable component method");
        GrayScreenPresenter presenter = this.dataModule.getGrayScreenPresenter();
        Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
        AdminPolicy adminPolicy = module.createAdminPolicy(logger, adminApi, presenter);
        Objects.requireNonNull(adminPolicy, "Cannot return null from a non-@Nullable @Provides method");
        return adminPolicy;
    }

    /**
     * Each call returns a new finalizer from the module, separate from the one held by the cached
     * start-flow use case.
     */
    public final FinalizeDeviceProvisionUseCase getFinalizeDeviceProvisionUseCase() {
        FinalizeDeviceProvisionUseCase finalizeDeviceProvisionUseCase =
                this.provisioningModule.createFinalizeDeviceProvisionUseCase();
        Objects.requireNonNull(finalizeDeviceProvisionUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return finalizeDeviceProvisionUseCase;
    }

    /**
     * Like getFinalizeDeviceProvisionUseCase, each call makes a new instance that the start flow
     * does not share.
     */
    public final FinalizeDeviceWithKnoxContainerProvisionUseCase getFinalizeDeviceWithKnoxContainerProvisionUseCase() {
        FinalizeDeviceWithKnoxContainerProvisionUseCase finalizeDeviceWithKnoxContainerProvisionUseCase =
                this.provisioningModule.createFinalizeDeviceWithKnoxContainerProvisionUseCase();
        Objects.requireNonNull(finalizeDeviceWithKnoxContainerProvisionUseCase,
                "Cannot return null from a non-@Nullable @Provides method");
        return finalizeDeviceWithKnoxContainerProvisionUseCase;
    }

    /**
     * The first call builds the flow and all its dependencies; later calls return the same
     * instance.
     */
    @Override
    public final ProvisionContract getProvisionContract() {
        return this.provisionContractProvider.get();
    }

    /**
     * Returns the same cached interactor that getPreProvisionStateSource and the pre-provision
     * phase handler use.
     */
    @Override
    public final Interactor getInteractor() {
        return this.interactorProvider.get();
    }

    /**
     * The first call builds the coordinator and its 26 dependencies; later calls return the same
     * instance.
     */
    @Override
    public final ManagedDeviceCoordinator getManagedDeviceCoordinator() {
        return this.managedDeviceCoordinatorProvider.get();
    }

    /**
     * Returns the cached creation use case that workProfileCreationHandlerProvider also wraps.
     */
    public final CreateWorkProfileUseCase getWorkProfileCreationUseCase() {
        return this.workProfileCreationUseCaseProvider.get();
    }

    /**
     * The first call also builds the shared interactor if no other getter has done so yet.
     */
    public final PreProvisionPhaseHandler getPreProvisionPhaseHandler() {
        return this.preProvisionPhaseHandlerProvider.get();
    }

    /**
     * Raw Provider adapter: get() returns Object and callers cast it to Context. It reads the
     * module on every call and throws NullPointerException if the Context is null.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 delegate;

        @Override
        public final Object get() {
            Context context = delegate.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public ContextProvider(ContextModule2 delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Fetches the repository from AdminExtrasComponent on each get(); a null result throws
     * NullPointerException.
     */
    public static final class AdminExtrasRepositoryProvider implements Provider {
        public final AdminExtrasComponent delegate;

        @Override
        public final Object get() {
            AdminExtrasRepository repository = delegate.getAdminExtrasRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public AdminExtrasRepositoryProvider(AdminExtrasComponent delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * This provider and the two after it wrap the same DeviceInfoModule2, each reading a different
     * getter.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 delegate;

        @Override
        public final Object get() {
            DeviceInfo info = delegate.getDeviceInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }

        public DeviceInfoProvider(DeviceInfoModule2 delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Reads getKnoxInfo from the shared DeviceInfoModule2 on every get().
     */
    public static final class KnoxInfoProvider implements Provider {
        public final DeviceInfoModule2 delegate;

        @Override
        public final Object get() {
            KnoxInfo knoxInfo = delegate.getKnoxInfo();
            Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
            return knoxInfo;
        }

        public KnoxInfoProvider(DeviceInfoModule2 delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Reads getMonitorInfo on every get(); many lambdas cast its result to MonitorInfo.
     */
    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 delegate;

        @Override
        public final Object get() {
            MonitorInfo info = delegate.getMonitorInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }

        public MonitorInfoProvider(DeviceInfoModule2 delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Fetches MonitorSettingsRepository on each get() from the MonitorComponents that the getters
     * also read directly.
     */
    public static final class MonitorSettingsRepositoryProvider implements Provider {
        public final MonitorComponents delegate;

        @Override
        public final Object get() {
            MonitorSettingsRepository repository = delegate.getMonitorSettingsRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public MonitorSettingsRepositoryProvider(MonitorComponents delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Despite its name, get() returns the GrayScreenPresenter from DataModule.
     */
    public static final class BatteryExclusionPresenterProvider implements Provider {
        public final DataModule delegate;

        @Override
        public final Object get() {
            GrayScreenPresenter presenter = delegate.getGrayScreenPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }

        public BatteryExclusionPresenterProvider(DataModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the BackgroundPresenter from DataModule.
     */
    public static final class BackgroundConfigStateMachineProvider implements Provider {
        public final DataModule delegate;

        @Override
        public final Object get() {
            BackgroundPresenter stateMachine = delegate.getBackgroundPresenter();
            Objects.requireNonNull(stateMachine, "Cannot return null from a non-@Nullable component method");
            return stateMachine;
        }

        public BackgroundConfigStateMachineProvider(DataModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the RebootDeviceUseCase from ServiceModule.
     */
    public static final class AppOpsHelperProvider implements Provider {
        public final ServiceModule delegate;

        @Override
        public final Object get() {
            RebootDeviceUseCase helper = delegate.getRebootDeviceUseCase();
            Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }

        public AppOpsHelperProvider(ServiceModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the WipeDeviceUseCase from the same ServiceModule.
     */
    public static final class WipeDevicePolicyProvider implements Provider {
        public final ServiceModule delegate;

        @Override
        public final Object get() {
            WipeDeviceUseCase policy = delegate.getWipeDeviceUseCase();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }

        public WipeDevicePolicyProvider(ServiceModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Fetches MonitorConfigRepository on each get().
     */
    public static final class MonitorConfigRepositoryProvider implements Provider {
        public final MonitorComponents delegate;

        @Override
        public final Object get() {
            MonitorConfigRepository repository = delegate.getMonitorConfigRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public MonitorConfigRepositoryProvider(MonitorComponents delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Reads ContextProviders.getPrimary; CacheProvider receives this provider object.
     */
    public static final class WorkProfileIntentSupervisorProvider implements Provider {
        public final ContextProviders delegate;

        @Override
        public final Object get() {
            WorkProfileIntentSupervisor supervisor = delegate.getPrimary();
            Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable component method");
            return supervisor;
        }

        public WorkProfileIntentSupervisorProvider(ContextProviders delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Reads ContextProviders.getSecondary for the restrictions task.
     */
    public static final class WorkProfileRestrictionsSupervisorProvider implements Provider {
        public final ContextProviders delegate;

        @Override
        public final Object get() {
            WorkProfileRestrictionsSupervisor supervisor = delegate.getSecondary();
            Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable component method");
            return supervisor;
        }

        public WorkProfileRestrictionsSupervisorProvider(ContextProviders delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the GetPhaseUseCase from ProfileModule.
     */
    public static final class ProvisionPhaseRepositoryProvider implements Provider {
        public final ProfileModule delegate;

        @Override
        public final Object get() {
            GetPhaseUseCase repository = delegate.getPhaseUseCase();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public ProvisionPhaseRepositoryProvider(ProfileModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Wraps the AdminComponent passed in as enrollmentModule.
     */
    public static final class CheckIsKnoxMobileEnrollmentUseCaseProvider implements Provider {
        public final AdminComponent delegate;

        @Override
        public final Object get() {
            CheckIsKnoxMobileEnrollmentUseCase useCase = delegate.getCheckIsKnoxMobileEnrollmentUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public CheckIsKnoxMobileEnrollmentUseCaseProvider(AdminComponent delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Reads the KmeConfigRepository from the same AdminComponent; both the interactor and
     * adminProvisionFactory use it.
     */
    public static final class KmeConfigRepositoryProvider implements Provider {
        public final AdminComponent delegate;

        @Override
        public final Object get() {
            KmeConfigRepository repository = delegate.getKmeConfigRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public KmeConfigRepositoryProvider(AdminComponent delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the PhaseRepository for the pre-provision phase handler.
     */
    public static final class PhaseRepositoryProvider implements Provider {
        public final ProfileModule delegate;

        @Override
        public final Object get() {
            PhaseRepository repository = delegate.getPhaseRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }

        public PhaseRepositoryProvider(ProfileModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the SetPhaseUseCase from ProfileModule.
     */
    public static final class SetPhaseUseCaseProvider implements Provider {
        public final ProfileModule delegate;

        @Override
        public final Object get() {
            SetPhaseUseCase useCase = delegate.getSetPhaseUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public SetPhaseUseCaseProvider(ProfileModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the PhaseLabelFormatter from ProfileModule.
     */
    public static final class PhaseLabelFormatterProvider implements Provider {
        public final ProfileModule delegate;

        @Override
        public final Object get() {
            PhaseLabelFormatter formatter = delegate.getPhaseLabelFormatter();
            Objects.requireNonNull(formatter, "Cannot return null from a non-@Nullable component method");
            return formatter;
        }

        public PhaseLabelFormatterProvider(ProfileModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the BatteryApi from BatteryComponent for the battery policy.
     */
    public static final class KnoxBatteryApiProvider implements Provider {
        public final BatteryComponent delegate;

        @Override
        public final Object get() {
            BatteryApi api = delegate.getKnoxBatteryApi();
            Objects.requireNonNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }

        public KnoxBatteryApiProvider(BatteryComponent delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the use case from CoreModule, requested on each get().
     */
    public static final class CheckShouldManageAppsSilentlyUseCaseProvider implements Provider {
        public final CoreModule delegate;

        @Override
        public final Object get() {
            CheckShouldManageAppsSilentlyUseCase useCase = delegate.getCheckShouldManageAppsSilentlyUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public CheckShouldManageAppsSilentlyUseCaseProvider(CoreModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the ConfirmCredentialsGate obtained through provideEventBridge.
     */
    public static final class ConfirmCredentialsGateProvider implements Provider {
        public final SettingsComponentImpl delegate;

        @Override
        public final Object get() {
            ConfirmCredentialsGate gate = delegate.provideEventBridge();
            Objects.requireNonNull(gate, "Cannot return null from a non-@Nullable component method");
            return gate;
        }

        public ConfirmCredentialsGateProvider(SettingsComponentImpl delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the PasswordTokenPolicy obtained through createTokenStore.
     */
    public static final class PasswordTokenPolicyProvider implements Provider {
        public final SettingsComponentImpl delegate;

        @Override
        public final Object get() {
            PasswordTokenPolicy policy = delegate.createTokenStore();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }

        public PasswordTokenPolicyProvider(SettingsComponentImpl delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the PermissionsPolicy from SetUpComponent.Policies.
     */
    public static final class PermissionsPolicyProvider implements Provider {
        public final SetUpComponent.Policies delegate;

        @Override
        public final Object get() {
            PermissionsPolicy policy = delegate.getPermissionsPolicy();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }

        public PermissionsPolicyProvider(SetUpComponent.Policies delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the RegisterContainerCreatedUseCase obtained through createCertificateStore.
     */
    public static final class RegisterContainerCreatedUseCaseProvider implements Provider {
        public final PnModule delegate;

        @Override
        public final Object get() {
            RegisterContainerCreatedUseCase useCase = delegate.createCertificateStore();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public RegisterContainerCreatedUseCaseProvider(PnModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the use case from ReceiverModule, which also backs UpdateEventProvider.
     */
    public static final class SetKpeLicenseWasActivatedUseCaseProvider implements Provider {
        public final ReceiverModule delegate;

        @Override
        public final Object get() {
            SetKpeLicenseWasActivatedUseCase useCase = delegate.getSetKpeLicenseWasActivatedUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public SetKpeLicenseWasActivatedUseCaseProvider(ReceiverModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the StartUniversalEventQueueUseCase obtained through createSubscriber.
     */
    public static final class StartUniversalEventQueueUseCaseProvider implements Provider {
        public final PnModule delegate;

        @Override
        public final Object get() {
            StartUniversalEventQueueUseCase useCase = delegate.createSubscriber();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }

        public StartUniversalEventQueueUseCaseProvider(PnModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the AdminApi; HandlerFactory holds this provider object.
     */
    public static final class AdminApiProvider implements Provider {
        public final AdminModule delegate;

        @Override
        public final Object get() {
            AdminApi adminApi = delegate.getAdminApi();
            Objects.requireNonNull(adminApi, "Cannot return null from a non-@Nullable component method");
            return adminApi;
        }

        public AdminApiProvider(AdminModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the MonitorComponentRepository from CoreModule.
     */
    public static final class BiometricPolicyProvider implements Provider {
        public final CoreModule delegate;

        @Override
        public final Object get() {
            MonitorComponentRepository policy = delegate.getMonitorComponentRepository();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }

        public BiometricPolicyProvider(CoreModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the ComponentStateController obtained through getComponentStateSupervisor.
     */
    public static final class CoreSettingsProvider implements Provider {
        public final CoreModule delegate;

        @Override
        public final Object get() {
            ComponentStateController settings = delegate.getComponentStateSupervisor();
            Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable component method");
            return settings;
        }

        public CoreSettingsProvider(CoreModule delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * get() returns the KnoxLicensePolicy from ReceiverModule.
     */
    public static final class UpdateEventProvider implements Provider {
        public final ReceiverModule delegate;

        @Override
        public final Object get() {
            KnoxLicensePolicy event = delegate.getKnoxLicensePolicy();
            Objects.requireNonNull(event, "Cannot return null from a non-@Nullable component method");
            return event;
        }

        public UpdateEventProvider(ReceiverModule delegate) {
            this.delegate = delegate;
        }
    }
}
