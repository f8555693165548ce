/*
 * Wires the enrollment object graph by turning each supplied module or component into a
 * javax.inject.Provider and chaining those providers into the bindings for the enrollment tasks
 * and the interactor. Thin nested adapters fetch one object from a dependency on every get() and
 * reject null. Composite bindings are wrapped in Dagger's DoubleCheck, so each is built once and
 * then shared. Because providers are captured as constructor arguments, they must be created in
 * dependency order. Of the three EnrollmentComponent methods, only the interactor comes straight
 * from a cached provider; the two use cases come from fresh module calls each time.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSource;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.util.base64.Base64Utils;

public final class ComponentGraph implements EnrollmentComponent {
    /**
     * Kept after construction because the two use-case methods call it directly at request time,
     * not through a provider.
     */
    public final EnrollmentModule module;
    public ContextProvider contextProvider;
    /**
     * Cached binding built over the Context adapter; six of the cached bindings below take it as
     * an input, so it is created right after contextProvider.
     */
    public Provider<Logger> loggerFactory;
    public DeviceServiceProvider userCreationProvider;
    public SecondaryServiceProvider userIdProvider;
    public StorageProvider storageProvider;
    public NetworkProvider networkProvider;
    public SchedulerProvider schedulerProvider;
    public EventBusProvider eventBusProvider;
    public PreferencesProvider preferencesProvider;
    public MonitorInfoProvider monitorInfoProvider;
    public AdminExtrasRepositoryProvider adminExtrasProvider;
    public Provider<EnrollmentConfigRepository> repositoryProvider;
    public SessionProvider sessionProvider;
    public ClockProvider clockProvider;
    /**
     * Separate from loggerFactory: it pulls the Logger straight from LoggerComponent and is what
     * configProvider and clockSourceProvider receive.
     */
    public LoggerProvider loggerProvider;
    public Base64Provider base64Provider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoRepositoryProvider bootInfoProvider;
    public Provider<DirectBootAwareLazyFactory<UserSetUpInitialMonitorConfigDataSource>> userSetUpConfigProvider;
    /**
     * One cached repository instance shared by detectorProvider, sourceHolderFactoryProvider,
     * processedHolderFactoryProvider and provideSetInitialMonitorConfigUseCase.
     */
    public Provider<InitialMonitorConfigRepository> configProvider;
    public MonitorSettingsProvider monitorSettingsProvider;
    public Provider<FetchInitialMonitorConfigTask> detectorProvider;
    public ResultProviderHolder resultProvider;
    public Provider<InitialConfigProvider> sourceHolderFactoryProvider;
    public Provider<LogHandler> processedHolderFactoryProvider;
    public HandleProvider handleProvider;
    public Provider<ApplyInitialMonitorConfigTask> iniApplierProvider;
    public SourceHolderFactoryProvider serviceHandleProvider;
    public ProcessedHolderFactoryProvider detectorFactoryProvider;
    public Provider<ClearAssignmentsTask> scheduleProvider;
    public Provider<UserAgreementRequester> clockSourceProvider;
    public ResultProvider resultSourceProvider;
    public Provider<FetchUserAgreementTask> policyProvider;
    public DetectorProvider detectorSourceProvider;
    /**
     * Holds the single EnrollmentInteractor returned by provideEnrollmentInteractor; its wrapped
     * provider receives eighteen of the providers above.
     */
    public Provider<EnrollmentInteractor> enrollmentInteractorProvider;

    /**
     * Asks ContextModule2 for its Context on every get() and stores nothing itself.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 module;

        public ContextProvider(ContextModule2 contextModule2) {
            this.module = contextModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            Context context = this.module.getContext();
            // Fails fast with NullPointerException at injection time instead of letting a null
            // reach the bindings built on it; every adapter below except ResultProviderHolder
            // applies the same check.
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Hands out DataModule's GrayScreenPresenter, which the constructor stores as
     * userCreationProvider.
     */
    public static final class DeviceServiceProvider implements Provider {
        public final DataModule module;

        public DeviceServiceProvider(DataModule dataModule) {
            this.module = dataModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            GrayScreenPresenter presenter = this.module.getGrayScreenPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }
    }

    /**
     * Second DataModule adapter; supplies the BackgroundPresenter that the constructor stores as
     * userIdProvider.
     */
    public static final class SecondaryServiceProvider implements Provider {
        public final DataModule module;

        public SecondaryServiceProvider(DataModule dataModule) {
            this.module = dataModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            BackgroundPresenter presenter = this.module.getBackgroundPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }
    }

    /**
     * Supplies ServiceModule's RebootDeviceUseCase, stored as storageProvider and passed on only
     * to the interactor binding.
     */
    public static final class StorageProvider implements Provider {
        public final ServiceModule module;

        public StorageProvider(ServiceModule serviceModule) {
            this.module = serviceModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            RebootDeviceUseCase useCase = this.module.getRebootDeviceUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Supplies ServiceModule's WipeDeviceUseCase, which is likewise consumed only by the
     * interactor binding.
     */
    public static final class NetworkProvider implements Provider {
        public final ServiceModule module;

        public NetworkProvider(ServiceModule serviceModule) {
            this.module = serviceModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            WipeDeviceUseCase policy = this.module.getWipeDeviceUseCase();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }
    }

    /**
     * Supplies ProfileModule's SetPhaseUseCase; EventBusProvider draws from the same ProfileModule
     * instance.
     */
    public static final class SchedulerProvider implements Provider {
        public final ProfileModule module;

        public SchedulerProvider(ProfileModule profileModule) {
            this.module = profileModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            SetPhaseUseCase useCase = this.module.getSetPhaseUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Supplies PhaseLabelFormatter from ProfileModule and rejects null.
     */
    public static final class EventBusProvider implements Provider {
        public final ProfileModule module;

        public EventBusProvider(ProfileModule profileModule) {
            this.module = profileModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            PhaseLabelFormatter useCase = this.module.getPhaseLabelFormatter();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Supplies KnoxInfo from DeviceInfoModule2; four adapters share that module, each calling a
     * different getter.
     */
    public static final class PreferencesProvider implements Provider {
        public final DeviceInfoModule2 module;

        public PreferencesProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.module = deviceInfoModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            KnoxInfo info = this.module.getKnoxInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Supplies MonitorInfo, which only the interactor binding uses.
     */
    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public MonitorInfoProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.module = deviceInfoModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            MonitorInfo info = this.module.getMonitorInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Supplies AdminExtrasRepository from AdminExtrasComponent and rejects null.
     */
    public static final class AdminExtrasRepositoryProvider implements Provider {
        public final AdminExtrasComponent module;

        public AdminExtrasRepositoryProvider(AdminExtrasComponent adminModule) {
            this.module = adminModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            AdminExtrasRepository repository = this.module.getAdminExtrasRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Supplies KmeConfigRepository from AdminComponent and rejects null.
     */
    public static final class SessionProvider implements Provider {
        public final AdminComponent module;

        public SessionProvider(AdminComponent stateModule) {
            this.module = stateModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            KmeConfigRepository repository = this.module.getKmeConfigRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Supplies AdvancedDeviceInfo; detectorProvider is its only consumer.
     */
    public static final class ClockProvider implements Provider {
        public final DeviceInfoModule2 module;

        public ClockProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.module = deviceInfoModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            AdvancedDeviceInfo info = this.module.getAdvancedDeviceInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Fetches the Logger from LoggerComponent on each get(); this adapter keeps no copy of it.
     */
    public static final class LoggerProvider implements Provider {
        public final LoggerComponent module;

        public LoggerProvider(LoggerComponent loggerComponent) {
            this.module = loggerComponent;
        }

        @Override // javax.inject.Provider
        public Object get() {
            Logger logger = this.module.getLogger();
            Objects.requireNonNull(logger, "Cannot return null from a non-@Nullable component method");
            return logger;
        }
    }

    /**
     * Supplies Base64Utils for configProvider, its only consumer.
     */
    public static final class Base64Provider implements Provider {
        public final Base64Module module;

        public Base64Provider(Base64Module base64Module) {
            this.module = base64Module;
        }

        @Override // javax.inject.Provider
        public Object get() {
            Base64Utils utils = this.module.getBase64Utils();
            Objects.requireNonNull(utils, "Cannot return null from a non-@Nullable component method");
            return utils;
        }
    }

    /**
     * Supplies DeviceInfo; only userSetUpConfigProvider receives it.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.module = deviceInfoModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            DeviceInfo info = this.module.getDeviceInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Supplies BootInfoRepository, which is likewise used only by userSetUpConfigProvider.
     */
    public static final class BootInfoRepositoryProvider implements Provider {
        public final BootInfoModule module;

        public BootInfoRepositoryProvider(BootInfoModule bootInfoModule) {
            this.module = bootInfoModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            BootInfoRepository repository = this.module.getBootInfoRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Supplies MonitorSettingsRepository for detectorProvider.
     */
    public static final class MonitorSettingsProvider implements Provider {
        public final MonitorComponents module;

        public MonitorSettingsProvider(MonitorComponents monitorComponents) {
            this.module = monitorComponents;
        }

        @Override // javax.inject.Provider
        public Object get() {
            MonitorSettingsRepository repository = this.module.getMonitorSettingsRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    public static final class ResultProviderHolder implements Provider {
        public final ContextModule2 module;

        public ResultProviderHolder(ContextModule2 contextModule2) {
            this.module = contextModule2;
        }

        @Override // javax.inject.Provider
        public Object get() {
            // Applies no null check, so whatever getExternalCacheDir returns, including null when
            // shared storage is unavailable, is passed as is to sourceHolderFactoryProvider, its
            // only consumer.
            return this.module.getContext().getExternalCacheDir();
        }
    }

    public static final class HandleProvider implements Provider {
        public final MonitorComponents module;

        public HandleProvider(MonitorComponents monitorComponents) {
            this.module = monitorComponents;
        }

        @Override // javax.inject.Provider
        public Object get() {
            // MonitorComponents returns this ApplyIniUseCase from getCacheComponent;
            // iniApplierProvider is its only consumer.
            ApplyIniUseCase useCase = this.module.getCacheComponent();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Adapter for AppServices' SourceHolderRepositoryFactory, stored as serviceHandleProvider and
     * consumed by scheduleProvider.
     */
    public static final class SourceHolderFactoryProvider implements Provider {
        public final AppServices module;

        public SourceHolderFactoryProvider(AppServices appServices) {
            this.module = appServices;
        }

        @Override // javax.inject.Provider
        public Object get() {
            SourceHolderRepositoryFactory factory = this.module.getSourceHolderRepositoryFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Same pattern for the processed-holder factory, stored as detectorFactoryProvider;
     * scheduleProvider takes it as well.
     */
    public static final class ProcessedHolderFactoryProvider implements Provider {
        public final AppServices module;

        public ProcessedHolderFactoryProvider(AppServices appServices) {
            this.module = appServices;
        }

        @Override // javax.inject.Provider
        public Object get() {
            ProcessedHolderRepositoryFactory factory = this.module.getProcessedHolderRepositoryFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Supplies UserAgreementRepository from UserAgreementComponent and rejects null.
     */
    public static final class ResultProvider implements Provider {
        public final UserAgreementComponent module;

        public ResultProvider(UserAgreementComponent apiModule) {
            this.module = apiModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            // Consumed only by policyProvider, alongside clockSourceProvider.
            UserAgreementRepository repository = this.module.getPresenter();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Supplies MtlsCertificateUpdateUseCase from MtlsCertificateComponent and rejects null.
     */
    public static final class DetectorProvider implements Provider {
        public final MtlsCertificateComponent module;

        public DetectorProvider(MtlsCertificateComponent queueModule) {
            this.module = queueModule;
        }

        @Override // javax.inject.Provider
        public Object get() {
            // Consumed only by the interactor binding.
            MtlsCertificateUpdateUseCase useCase = this.module.createCertificateValidator();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Order matters: each provider is captured by reference when the binding using it is built, so
     * a field must be assigned before any line that passes it. Moving a line above its inputs
     * would hand a null into the wrapped provider.
     */
    public ComponentGraph(EnrollmentModule enrollmentModule, AdminExtrasComponent adminModule, AppServices appServices, ContextModule2 contextModule2, MonitorComponents monitorComponents, ServiceModule serviceModule, BootInfoModule bootInfoModule, DataModule dataModule, DeviceInfoModule2 deviceInfoModule2, AdminComponent stateModule, LoggerComponent loggerComponent, MtlsCertificateComponent queueModule, ProfileModule profileModule, UserAgreementComponent apiModule, Base64Module base64Module) {
        this.module = enrollmentModule;
        this.contextProvider = new ContextProvider(contextModule2);
        // DoubleCheck.provider stores the first get() result and returns it to every later caller;
        // every composite binding below uses the same wrapping.
        this.loggerFactory = DoubleCheck.provider(new SingleDependencyProvider(enrollmentModule, this.contextProvider, 1));
        this.userCreationProvider = new DeviceServiceProvider(dataModule);
        this.userIdProvider = new SecondaryServiceProvider(dataModule);
        this.storageProvider = new StorageProvider(serviceModule);
        this.networkProvider = new NetworkProvider(serviceModule);
        this.schedulerProvider = new SchedulerProvider(profileModule);
        this.eventBusProvider = new EventBusProvider(profileModule);
        this.preferencesProvider = new PreferencesProvider(deviceInfoModule2);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule2);
        this.adminExtrasProvider = new AdminExtrasRepositoryProvider(adminModule);
        // SwitchingProvider3 is reused for policyProvider with trailing int 1 and a different
        // result type; here it gets 0, loggerFactory and the admin extras adapter.
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider3(enrollmentModule, this.loggerFactory, this.adminExtrasProvider, 0));
        this.sessionProvider = new SessionProvider(stateModule);
        this.clockProvider = new ClockProvider(deviceInfoModule2);
        this.loggerProvider = new LoggerProvider(loggerComponent);
        this.base64Provider = new Base64Provider(base64Module);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule2);
        this.bootInfoProvider = new BootInfoRepositoryProvider(bootInfoModule);
        // Needs contextProvider, deviceInfoProvider and bootInfoProvider, all assigned above.
        // TripleDependencyProvider is reused with 0 and 2 for configProvider and
        // sourceHolderFactoryProvider.
        this.userSetUpConfigProvider = DoubleCheck.provider(new TripleDependencyProvider(enrollmentModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 1));
        // Must follow the userSetUpConfigProvider assignment because it captures that provider; it
        // takes loggerProvider, not loggerFactory.
        this.configProvider = DoubleCheck.provider(new TripleDependencyProvider(enrollmentModule, this.loggerProvider, this.base64Provider, this.userSetUpConfigProvider, 0));
        this.monitorSettingsProvider = new MonitorSettingsProvider(monitorComponents);
        // Receives the same cached configProvider that provideSetInitialMonitorConfigUseCase
        // reads, plus loggerFactory, the AdvancedDeviceInfo adapter and monitor settings.
        this.detectorProvider = DoubleCheck.provider(new QuadDependencyProvider(enrollmentModule, this.loggerFactory, this.clockProvider, this.configProvider, this.monitorSettingsProvider, 2));
        this.resultProvider = new ResultProviderHolder(contextModule2);
        // The only binding that receives resultProvider, the uncached external cache directory
        // adapter.
        this.sourceHolderFactoryProvider = DoubleCheck.provider(new TripleDependencyProvider(enrollmentModule, this.loggerFactory, this.configProvider, this.resultProvider, 2));
        // ModuleProvider is also used for scheduleProvider with int 0; here it gets 1,
        // loggerFactory and configProvider.
        this.processedHolderFactoryProvider = DoubleCheck.provider(new ModuleProvider(enrollmentModule, this.loggerFactory, this.configProvider, 1));
        this.handleProvider = new HandleProvider(monitorComponents);
        // Wraps SwitchingProvider with trailing int 7 around loggerFactory and the ApplyIniUseCase
        // adapter.
        this.iniApplierProvider = DoubleCheck.provider(new SwitchingProvider(enrollmentModule, this.loggerFactory, this.handleProvider, 7));
        this.serviceHandleProvider = new SourceHolderFactoryProvider(appServices);
        this.detectorFactoryProvider = new ProcessedHolderFactoryProvider(appServices);
        // Built only from the two AppServices factory adapters, with no logger input.
        this.scheduleProvider = DoubleCheck.provider(new ModuleProvider(enrollmentModule, this.serviceHandleProvider, this.detectorFactoryProvider, 0));
        // Cached binding over loggerProvider; its only use is as an input to policyProvider.
        this.clockSourceProvider = DoubleCheck.provider(new SingleDependencyProvider(enrollmentModule, this.loggerProvider, 0));
        this.resultSourceProvider = new ResultProvider(apiModule);
        this.policyProvider = DoubleCheck.provider(new SwitchingProvider3(enrollmentModule, this.clockSourceProvider, this.resultSourceProvider, 1));
        this.detectorSourceProvider = new DetectorProvider(queueModule);
        // Assigned last because it captures eighteen of the providers above; the rest, such as
        // configProvider, reach it only through the bindings it receives.
        this.enrollmentInteractorProvider = DoubleCheck.provider(new EnrollmentInteractorProvider(enrollmentModule, this.loggerFactory, this.userCreationProvider, this.userIdProvider, this.storageProvider, this.networkProvider, this.schedulerProvider, this.eventBusProvider, this.preferencesProvider, this.monitorInfoProvider, this.repositoryProvider, this.sessionProvider, this.detectorProvider, this.sourceHolderFactoryProvider, this.processedHolderFactoryProvider, this.iniApplierProvider, this.scheduleProvider, this.policyProvider, this.detectorSourceProvider));
    }

    @Override // unnamed.EnrollmentComponent
    public SetInitialMonitorConfigForUserSetUpUseCase provideSetInitialMonitorConfigUseCase() {
        // Nothing is cached at this level: each call runs the module factory again, though the
        // repository it is given is always the single instance held by configProvider. A null from
        // the module throws NullPointerException with the @Provides message.
        SetInitialMonitorConfigForUserSetUpUseCase createInitialMonitorConfigWatcher = this.module.createInitialMonitorConfigWatcher(this.configProvider.get());
        Objects.requireNonNull(createInitialMonitorConfigWatcher, "Cannot return null from a non-@Nullable @Provides method");
        return createInitialMonitorConfigWatcher;
    }

    @Override // unnamed.EnrollmentComponent
    public FetchInitialMonitorConfigUseCase provideFetchInitialMonitorConfigUseCase() {
        // Same pattern over detectorProvider: repeated calls reuse one cached
        // FetchInitialMonitorConfigTask but ask the module for the use case each time.
        FetchInitialMonitorConfigUseCase createFetchInitialMonitorConfigRetry = this.module.createFetchInitialMonitorConfigRetry(this.detectorProvider.get());
        Objects.requireNonNull(createFetchInitialMonitorConfigRetry, "Cannot return null from a non-@Nullable @Provides method");
        return createFetchInitialMonitorConfigRetry;
    }

    @Override // unnamed.EnrollmentComponent
    public EnrollmentInteractor provideEnrollmentInteractor() {
        // DoubleCheck caching means every call on one ComponentGraph yields the same
        // EnrollmentInteractor.
        return this.enrollmentInteractorProvider.get();
    }

    /**
     * Holds one public slot per module or component; the private constructor means only
     * ComponentGraph's own code can create it.
     */
    public static final class Builder {
        public MonitorComponents monitorComponents;
        public ServiceModule serviceModule;
        public BootInfoModule bootInfoModule;
        public DataModule dataModule;
        public DeviceInfoModule2 deviceInfoModule;
        public AppModule appModule;
        public ComponentSupplier componentSupplier;
        public AdminComponent stateModule;
        public LoggerComponent loggerComponent;
        public MtlsCertificateComponent queueModule;
        public ProfileModule profileModule;
        public UserAgreementComponent apiModule;
        public EnrollmentModule builderConfig;
        public AdminExtrasComponent adminModule;
        public AppServices appServices;
        public ContextModule2 contextModule;
        public Base64Module base64Module;

        private Builder() {
        }
    }
}
