package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * Hand-wired component for the screen-lock feature. Every value taken from a module is passed
 * through Objects.requireNonNull. A module that returns null therefore fails here with a
 * NullPointerException carrying that message, and null never enters the graph.
 */
public final class DeviceComponentImpl implements ScreenLockComponent {
    public final ScreenLockModule screenLockModule;
    public final CoreModule systemModule;
    public final ContextModule2 contextModule;
    public final DeviceInfoModule2 deviceInfoModule;
    public final ScreenLockEventModule screenLockEventModule;
    public final ResultSupplier resultSupplier;
    public final EventBusModule eventBusModule;
    public final HandlerModule2 handlerModule;
    public final NetworkSettingsHelperModule networkSettingsHelperModule;
    public final Base64Module base64Module;
    /**
     * These provider fields are public and not final. They are captured by reference in the
     * constructor, so reassigning one later does not reach the providers that already hold the old
     * object.
     */
    public ContextProvider contextProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoRepositoryProvider bootInfoProvider;
    public Provider<DirectBootAwareLazyFactory<ScreenLockConfigDataSource>> factoryProvider;
    public Provider<ScreenLockConfigRepository> configRepositoryProvider;
    public CacheProvider cacheProvider;
    public TaskProviderFactory taskProviderFactory;
    public SchedulerFactory schedulerFactory;
    public ModuleBindingProvider contextBindingProvider;
    public ModuleSourceProvider contextSourceProvider;
    public TrackerFactory trackerFactory;
    public LockProvider lockProvider;
    public NetworkFactory networkFactory;
    public UserSettingsProvider userSettingsProvider;
    public ModuleDependencyProvider userSettingsDependencyProvider;
    public ModuleDependencyProvider deviceInfoDependencyProvider;
    public KioskRowBinding kioskRowBinding;
    public MonitorInfoProvider monitorInfoProvider;
    public ModuleAggregateProvider aggregateProvider;
    public ScreenLockEventRepositoryProvider screenLockEventRepositoryProvider;
    public MultiFactoryProvider multiFactoryProvider;
    public Provider<LogWriter2> logWriterProvider;
    public MultiProvider_Factory multiProvider;
    public PolicyApplicationCheckerProvider policyApplicationCheckerProvider;
    public EventBusProvider eventBusProvider;
    public SettingsProvider settingsProvider;
    public ModuleSourceProvider settingsSourceProvider;
    public Provider<LockScreenUseCase> lockScreenUseCaseProvider;
    public Provider<DirectBootAwareLazyFactory<KioskDataSource>> kioskLazyFactoryProvider;
    public Provider<KioskRepository> kioskRepositoryProvider;

    /**
     * Adapts ContextModule2.getContext() to a Provider. The getter is called again on every get(),
     * and nothing is cached here. A null result throws. Because Provider is used raw, get() is
     * declared to return Object.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 contextModule;

        public ContextProvider(ContextModule2 contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public final Object get() {
            Context context = contextModule.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Same adapter shape for DeviceInfo. It is shared by both lazy factories,
     * deviceInfoDependencyProvider and the lock-screen use case.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 deviceInfoModule;

        public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule) {
            this.deviceInfoModule = deviceInfoModule;
        }

        @Override
        public final Object get() {
            DeviceInfo info = deviceInfoModule.getDeviceInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * Yields the AppInstalledCheckerFactory from CoreModule and feeds
     * userSettingsDependencyProvider.
     */
    public static final class UserSettingsProvider implements Provider {
        public final CoreModule systemModule;

        public UserSettingsProvider(CoreModule systemModule) {
            this.systemModule = systemModule;
        }

        @Override
        public final Object get() {
            AppInstalledCheckerFactory checkerFactory = systemModule.getAppInstalledCheckerFactory();
            Objects.requireNonNull(checkerFactory, "Cannot return null from a non-@Nullable component method");
            return checkerFactory;
        }
    }

    /**
     * Yields the ComponentStateController from CoreModule and backs settingsSourceProvider.
     */
    public static final class SettingsProvider implements Provider {
        public final CoreModule systemModule;

        public SettingsProvider(CoreModule systemModule) {
            this.systemModule = systemModule;
        }

        @Override
        public final Object get() {
            ComponentStateController controller = systemModule.getComponentStateController();
            Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
            return controller;
        }
    }

    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 deviceInfoModule;

        public MonitorInfoProvider(DeviceInfoModule2 deviceInfoModule) {
            this.deviceInfoModule = deviceInfoModule;
        }

        @Override
        public final Object get() {
            MonitorInfo info = deviceInfoModule.getMonitorInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }

    /**
     * The only place bootInfoModule is kept. The component stores no field for it, so any new
     * direct use needs one added.
     */
    public static final class BootInfoRepositoryProvider implements Provider {
        public final BootInfoModule bootInfoModule;

        public BootInfoRepositoryProvider(BootInfoModule bootInfoModule) {
            this.bootInfoModule = bootInfoModule;
        }

        @Override
        public final Object get() {
            BootInfoRepository repository = bootInfoModule.getBootInfoRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * resultSupplier.supply() runs on every get(), and a null result throws.
     */
    public static final class LockProvider implements Provider {
        public final ResultSupplier resultSupplier;

        public LockProvider(ResultSupplier resultSupplier) {
            this.resultSupplier = resultSupplier;
        }

        @Override
        public final Object get() {
            FrameworkApiResolver3 resolver = resultSupplier.supply();
            Objects.requireNonNull(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    public static final class ScreenLockEventRepositoryProvider implements Provider {
        public final ScreenLockEventModule screenLockEventModule;

        public ScreenLockEventRepositoryProvider(ScreenLockEventModule screenLockEventModule) {
            this.screenLockEventModule = screenLockEventModule;
        }

        @Override
        public final Object get() {
            ScreenLockEventRepository repository = screenLockEventModule.getScreenLockEventRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * The only holder of sessionHolder. The component keeps no field for it.
     */
    public static final class PolicyApplicationCheckerProvider implements Provider {
        public final SessionHolder sessionHolder;

        public PolicyApplicationCheckerProvider(SessionHolder sessionHolder) {
            this.sessionHolder = sessionHolder;
        }

        @Override
        public final Object get() {
            PolicyApplicationCheckerImpl checker = sessionHolder.getPolicyApplicationChecker();
            Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable component method");
            return checker;
        }
    }

    public static final class EventBusProvider implements Provider {
        public final EventBusModule eventBusModule;

        public EventBusProvider(EventBusModule eventBusModule) {
            this.eventBusModule = eventBusModule;
        }

        @Override
        public final Object get() {
            EventBus bus = eventBusModule.getEventBus();
            Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
            return bus;
        }
    }

    /**
     * Has one slot per constructor argument. Its private constructor means only code inside
     * DeviceComponentImpl can create one.
     */
    public static final class Builder {
        public ScreenLockModule screenLockModule;
        public ResultSupplier resultSupplier;
        public ContextModule2 contextModule;
        public CoreModule systemModule;
        public BootInfoModule bootInfoModule;
        public ScreenLockEventModule screenLockEventModule;
        public DeviceInfoModule2 deviceInfoModule;
        public HandlerModule2 handlerModule;
        public SessionHolder sessionHolder;
        public NetworkSettingsHelperModule networkSettingsHelperModule;
        public Base64Module base64Module;
        public EventBusModule eventBusModule;

        private Builder() {
        }
    }

    /**
     * Fields are assigned in dependency order. Each provider is handed by reference to the ones
     * built after it, so moving an assignment below its first use would pass null into that
     * provider. bootInfoModule and sessionHolder reach the graph only through their providers.
     */
    public DeviceComponentImpl(ScreenLockModule screenLockModule, ResultSupplier resultSupplier, ContextModule2 contextModule, CoreModule systemModule, BootInfoModule bootInfoModule, EventBusModule eventBusModule, ScreenLockEventModule screenLockEventModule, DeviceInfoModule2 deviceInfoModule, HandlerModule2 handlerModule, SessionHolder sessionHolder, NetworkSettingsHelperModule networkSettingsHelperModule, Base64Module base64Module) {
        this.screenLockModule = screenLockModule;
        this.systemModule = systemModule;
        this.contextModule = contextModule;
        this.deviceInfoModule = deviceInfoModule;
        this.screenLockEventModule = screenLockEventModule;
        this.resultSupplier = resultSupplier;
        this.eventBusModule = eventBusModule;
        this.handlerModule = handlerModule;
        this.networkSettingsHelperModule = networkSettingsHelperModule;
        this.base64Module = base64Module;
        this.contextProvider = new ContextProvider(contextModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.bootInfoProvider = new BootInfoRepositoryProvider(bootInfoModule);
        // factoryProvider and kioskLazyFactoryProvider are built from the same context,
        // device-info and boot-info providers. They are still two separate provider objects.
        this.factoryProvider = xn0.a(new ConfigLazyFactoryProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 12));
        this.configRepositoryProvider = xn0.a(new ScreenLockConfigRepositoryFactory(screenLockModule, this.factoryProvider, 17));
        this.cacheProvider = new CacheProvider(screenLockModule, this.contextProvider, 17);
        this.taskProviderFactory = new TaskProviderFactory(screenLockModule, this.configRepositoryProvider, this.cacheProvider, 13);
        this.schedulerFactory = new SchedulerFactory(screenLockModule, 10);
        this.contextBindingProvider = new ModuleBindingProvider(screenLockModule, this.contextProvider, 0);
        this.contextSourceProvider = new ModuleSourceProvider(screenLockModule, this.contextProvider, 1);
        this.trackerFactory = new TrackerFactory(screenLockModule, 8);
        this.lockProvider = new LockProvider(resultSupplier);
        this.networkFactory = new NetworkFactory(screenLockModule, 11);
        this.userSettingsProvider = new UserSettingsProvider(systemModule);
        this.userSettingsDependencyProvider = new ModuleDependencyProvider(screenLockModule, this.contextProvider, this.userSettingsProvider, 0);
        this.deviceInfoDependencyProvider = new ModuleDependencyProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, 1);
        this.kioskRowBinding = new KioskRowBinding(screenLockModule, this.lockProvider, this.networkFactory, this.userSettingsDependencyProvider, this.deviceInfoDependencyProvider, 5);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
        // Must exist before logWriterProvider and lockScreenUseCaseProvider, because both take it
        // as an input.
        this.aggregateProvider = new ModuleAggregateProvider(screenLockModule, this.configRepositoryProvider, this.schedulerFactory, this.contextBindingProvider, this.contextSourceProvider, this.trackerFactory, this.kioskRowBinding, this.monitorInfoProvider, 2);
        this.screenLockEventRepositoryProvider = new ScreenLockEventRepositoryProvider(screenLockEventModule);
        this.multiFactoryProvider = new MultiFactoryProvider(screenLockModule, this.configRepositoryProvider, this.screenLockEventRepositoryProvider, 10);
        // Must be assigned before lockScreenUseCaseProvider, which receives it.
        this.logWriterProvider = xn0.a(new LogWriterFactory(screenLockModule, this.configRepositoryProvider, this.taskProviderFactory, this.aggregateProvider, this.multiFactoryProvider, 6));
        this.multiProvider = new MultiProvider_Factory(screenLockModule, this.contextProvider, 16);
        this.policyApplicationCheckerProvider = new PolicyApplicationCheckerProvider(sessionHolder);
        this.eventBusProvider = new EventBusProvider(eventBusModule);
        this.settingsProvider = new SettingsProvider(systemModule);
        // A second ModuleSourceProvider, this one over settingsProvider. It is distinct from
        // contextSourceProvider, which is built over contextProvider.
        this.settingsSourceProvider = new ModuleSourceProvider(screenLockModule, this.settingsProvider, 0);
        // Consumes most of the graph. Every provider passed here has already been assigned above.
        this.lockScreenUseCaseProvider = xn0.a(new LockScreenUseCaseFactory(screenLockModule, this.configRepositoryProvider, this.taskProviderFactory, this.aggregateProvider, this.logWriterProvider, this.multiProvider, this.multiFactoryProvider, this.policyApplicationCheckerProvider, this.monitorInfoProvider, this.deviceInfoProvider, this.eventBusProvider, this.settingsSourceProvider));
        this.kioskLazyFactoryProvider = xn0.a(new KioskLazyFactoryProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 12));
        // Reads kioskLazyFactoryProvider from the previous line, so the two must stay in this
        // order.
        this.kioskRepositoryProvider = xn0.a(new ModuleBindingProvider(screenLockModule, this.kioskLazyFactoryProvider, 1));
    }

    @Override
    public final GetActualApplicationResolutionUseCase getActualApplicationResolutionUseCase() {
        // The module method and both providers' get() run on every call.
        GetActualApplicationResolutionUseCase useCase = this.screenLockModule.provideActualApplicationResolutionUseCase(this.configRepositoryProvider.get(), this.lockScreenUseCaseProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * Assembles the component state anew on every call. The policy resolver, change-state use case
     * and event handler are requested from the module each time, along with a DeviceLockHelper and
     * a ResolutionStrategyProvider. The config repository is fetched four times, once per
     * consumer. The first goes to the state itself and the second to the policy resolver.
     */
    @Override
    public final ScreenLockComponentState getScreenLockComponentState() {
        ScreenLockConfigRepository repository = this.configRepositoryProvider.get();
        ScreenLockConfigRepository repository1 = this.configRepositoryProvider.get();
        ScreenLockDefaults defaults = this.screenLockModule.provideScreenLockDefaults();
        Objects.requireNonNull(defaults, "Cannot return null from a non-@Nullable @Provides method");
        // Each dependency is null-checked as soon as it is obtained. A null aborts the call before
        // any later module method runs.
        DeviceLockHelper lockHelper = getDeviceLockHelper();
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ScreenLockSystemHelper systemHelper = this.screenLockModule.provideScreenLockSystemHelper(context);
        Objects.requireNonNull(systemHelper, "Cannot return null from a non-@Nullable @Provides method");
        ScreenLockEnvironment environment = this.screenLockModule.provideScreenLockEnvironment();
        Objects.requireNonNull(environment, "Cannot return null from a non-@Nullable @Provides method");
        ResolutionStrategyProvider strategyProvider = getResolutionStrategyProvider();
        MonitorInfo info = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        ScreenLockPolicyResolver policyResolver = this.screenLockModule.provideScreenLockPolicyResolver(repository1, defaults, lockHelper, systemHelper, environment, strategyProvider, info);
        Objects.requireNonNull(policyResolver, "Cannot return null from a non-@Nullable @Provides method");
        ScreenLockConfigRepository repository2 = this.configRepositoryProvider.get();
        // The context is fetched again for the component manager rather than reused, and this
        // fetch is checked separately.
        Context context1 = this.contextModule.getContext();
        Objects.requireNonNull(context1, "Cannot return null from a non-@Nullable component method");
        ScreenLockComponentManager componentManager = this.screenLockModule.provideScreenLockComponentManager(context1);
        Objects.requireNonNull(componentManager, "Cannot return null from a non-@Nullable @Provides method");
        MaybeChangeScreenLockComponentStateUseCase changeStateUseCase = this.screenLockModule.provideMaybeChangeScreenLockComponentStateUseCase(repository2, componentManager);
        Objects.requireNonNull(changeStateUseCase, "Cannot return null from a non-@Nullable @Provides method");
        ScreenLockConfigRepository repository3 = this.configRepositoryProvider.get();
        ScreenLockEventRepository eventRepository = this.screenLockEventModule.getScreenLockEventRepository();
        Objects.requireNonNull(eventRepository, "Cannot return null from a non-@Nullable component method");
        ScreenLockEventHandler eventHandler = this.screenLockModule.provideScreenLockEventHandler(repository3, eventRepository);
        Objects.requireNonNull(eventHandler, "Cannot return null from a non-@Nullable @Provides method");
        ScreenLockComponentState state = this.screenLockModule.provideScreenLockComponentState(repository, policyResolver, changeStateUseCase, eventHandler);
        Objects.requireNonNull(state, "Cannot return null from a non-@Nullable @Provides method");
        return state;
    }

    /**
     * Built again on each call. The resolver comes straight from resultSupplier rather than
     * through lockProvider, so it is null-checked here.
     */
    @Override
    public final ResolutionStrategyProvider getResolutionStrategyProvider() {
        FrameworkApiResolver3 resolver = this.resultSupplier.supply();
        Objects.requireNonNull(resolver, "Cannot return null from a non-@Nullable component method");
        ScreenLockController2 controller = this.screenLockModule.provideScreenLockController();
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        AppInstalledCheckerFactory checkerFactory = this.systemModule.getAppInstalledCheckerFactory();
        Objects.requireNonNull(checkerFactory, "Cannot return null from a non-@Nullable component method");
        ScreenLockSettingsApplier2 settingsApplier = this.screenLockModule.provideScreenLockSettingsApplier(context, checkerFactory);
        Objects.requireNonNull(settingsApplier, "Cannot return null from a non-@Nullable @Provides method");
        Context context1 = this.contextModule.getContext();
        Objects.requireNonNull(context1, "Cannot return null from a non-@Nullable component method");
        DeviceInfo info = this.deviceInfoModule.getDeviceInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        ProcessDestroyer processDestroyer = this.screenLockModule.provideProcessDestroyer(context1, info);
        Objects.requireNonNull(processDestroyer, "Cannot return null from a non-@Nullable @Provides method");
        ResolutionStrategyProvider strategyProvider = this.screenLockModule.provideResolutionStrategyProvider(resolver, controller, settingsApplier, processDestroyer);
        Objects.requireNonNull(strategyProvider, "Cannot return null from a non-@Nullable @Provides method");
        return strategyProvider;
    }

    @Override
    public final CheckIsKioskScreenLockActiveUseCase getCheckIsKioskScreenLockActiveUseCase() {
        CheckIsKioskScreenLockActiveUseCase useCase = this.screenLockModule.provideCheckIsKioskScreenLockActiveUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final ScreenLockChecker getScreenLockChecker() {
        ScreenLockChecker checker = this.screenLockModule.provideScreenLockChecker(this.configRepositoryProvider.get());
        Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable @Provides method");
        return checker;
    }

    @Override
    public final MaybeRestoreScreenLockUseCase getMaybeRestoreScreenLockUseCase() {
        MaybeRestoreScreenLockUseCase useCase = this.screenLockModule.provideMaybeRestoreScreenLockUseCase(this.configRepositoryProvider.get(), this.lockScreenUseCaseProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final GetCurrentKioskScreenLockConfigUseCase getCurrentKioskScreenLockConfigUseCase() {
        GetCurrentKioskScreenLockConfigUseCase useCase = this.screenLockModule.provideGetCurrentKioskScreenLockConfigUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final IsScreenLockConfigurationActiveUseCase getIsScreenLockConfigurationActiveUseCase() {
        IsScreenLockConfigurationActiveUseCase useCase = this.screenLockModule.provideIsScreenLockConfigurationActiveUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * Not part of the component interface. It is shared by getScreenLockComponentState and the
     * full-lockdown fragment injection.
     */
    public final DeviceLockHelper getDeviceLockHelper() {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        DeviceLockHelper lockHelper = this.screenLockModule.provideDeviceLockHelper(context);
        Objects.requireNonNull(lockHelper, "Cannot return null from a non-@Nullable @Provides method");
        return lockHelper;
    }

    /**
     * Building the interactor runs the whole getScreenLockComponentState assembly on every
     * injection.
     */
    public final void inject(ExitScreenLockUseCase exitScreenLockUseCase) {
        ExitScreenLockInteractor interactor = this.screenLockModule.provideExitScreenLockInteractor(this.configRepositoryProvider.get(), getScreenLockComponentState());
        Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ExitKioskViewModel viewModel = this.screenLockModule.provideExitKioskViewModel(interactor, bus);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        exitScreenLockUseCase.viewModel = viewModel;
    }

    /**
     * A null view model throws before the fragment's field is written.
     */
    public final void inject(DisposableFragment fullLockdownFragment) {
        FullLockdownViewModel viewModel = this.screenLockModule.provideFullLockdownViewModel(getDeviceLockHelper(), this.configRepositoryProvider.get());
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        fullLockdownFragment.viewModel = viewModel;
    }

    /**
     * All nine view-model inputs are checked before the module is asked for the view model. The
     * view model is written before kioskRepository, so a failure in kioskRepositoryProvider.get()
     * leaves the fragment with only the view model set.
     */
    public final void inject(NetworkSettingsFragment networkSettingsFragment) {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ScreenLockConfigRepository repository = this.configRepositoryProvider.get();
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        AppInfoSource appInfoSource = this.systemModule.getAppInfoSource();
        Objects.requireNonNull(appInfoSource, "Cannot return null from a non-@Nullable component method");
        HandlerExecutor handlerExecutor = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(handlerExecutor, "Cannot return null from a non-@Nullable component method");
        NetworkSettingsHelper networkSettingsHelper = this.networkSettingsHelperModule.getNetworkSettingsHelper();
        Objects.requireNonNull(networkSettingsHelper, "Cannot return null from a non-@Nullable component method");
        MonitorInfo info = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        AppStateSource appStateSource = this.systemModule.getAppStateSource();
        Objects.requireNonNull(appStateSource, "Cannot return null from a non-@Nullable component method");
        Base64Utils utils = this.base64Module.getBase64Utils();
        Objects.requireNonNull(utils, "Cannot return null from a non-@Nullable component method");
        NetworkSettingsViewModel viewModel = this.screenLockModule.provideNetworkSettingsViewModel(context, repository, bus, appInfoSource, handlerExecutor, networkSettingsHelper, info, appStateSource, utils);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        networkSettingsFragment.viewModel = viewModel;
        networkSettingsFragment.kioskRepository = this.kioskRepositoryProvider.get();
    }

    /**
     * Only the context holder is injected. The context is checked before the module receives it.
     */
    public final void inject(ButtonFragment screenLockRootFragment) {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ContextHolder contextHolder = this.screenLockModule.provideContextHolder(context);
        Objects.requireNonNull(contextHolder, "Cannot return null from a non-@Nullable @Provides method");
        screenLockRootFragment.contextHolder = contextHolder;
    }

    /**
     * viewModel is assigned before the handler scheduler is fetched. A null scheduler therefore
     * throws while the activity already holds its view model.
     */
    public final void inject(ScreenLockRootActivity screenLockRootActivity) {
        ScreenLockConfigRepository repository = this.configRepositoryProvider.get();
        HandlerExecutor handlerExecutor = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(handlerExecutor, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ScreenLockRootViewModel viewModel = this.screenLockModule.provideScreenLockRootViewModel(repository, handlerExecutor, bus);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        screenLockRootActivity.viewModel = viewModel;
        HandlerScheduler handlerScheduler = this.handlerModule.getHandlerScheduler();
        Objects.requireNonNull(handlerScheduler, "Cannot return null from a non-@Nullable component method");
        screenLockRootActivity.handlerScheduler = handlerScheduler;
    }

    /**
     * These accessors return whatever the provider field returns, with no extra null check.
     */
    @Override
    public final LockScreenUseCase getLockScreenUseCase() {
        return this.lockScreenUseCaseProvider.get();
    }

    @Override
    public final DirectBootAwareLazyFactory<ScreenLockConfigDataSource> getLazyFactory() {
        return this.factoryProvider.get();
    }

    @Override
    public final ScreenLockConfigRepository getScreenLockConfigRepository() {
        return this.configRepositoryProvider.get();
    }

    @Override
    public final LogWriter2 getLogWriter() {
        return this.logWriterProvider.get();
    }
}
