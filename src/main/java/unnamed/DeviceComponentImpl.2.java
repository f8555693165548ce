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
 * The rest of DeviceComponentImpl (not built): the log writer (LogWriterFactory over the task providers), the
 * component state, the policy resolver and the kiosk checks, and the accessors that hand them out (the older
 * LockScreenUseCaseFactory wiring of the lock-screen use case was dropped: DeviceComponentImpl.java builds it). The lock and unlock use cases, the settings applier, the restore use case, the
 * exit-kiosk injection and the ResultSupplier and ScreenLockEventModule slots and providers stand in DeviceComponentImpl.java; the
 * constructor also took a SessionHolder (after KioskNavigationModule). Each piece moves back into
 * DeviceComponentImpl.java when its types come in.
 */
public final class DeviceComponentImpl implements ScreenLockComponent {
    public CacheProvider cacheProvider;
    public TaskProviderFactory taskProviderFactory;
    public SchedulerFactory schedulerFactory;
    public ModuleBindingProvider contextBindingProvider;
    public ModuleSourceProvider contextSourceProvider;
    public TrackerFactory trackerFactory;
    public NetworkFactory networkFactory;
    public UserSettingsProvider userSettingsProvider;
    public ModuleDependencyProvider userSettingsDependencyProvider;
    public ModuleDependencyProvider deviceInfoDependencyProvider;
    public KioskRowBinding kioskRowBinding;
    public ModuleAggregateProvider aggregateProvider;
    public MultiFactoryProvider multiFactoryProvider;
    public Provider<LogWriter2> logWriterProvider;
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
        public SessionHolder sessionHolder;
        this.cacheProvider = new CacheProvider(screenLockModule, this.contextProvider, 17);
        this.taskProviderFactory = new TaskProviderFactory(screenLockModule, this.configRepositoryProvider, this.cacheProvider, 13);
        this.schedulerFactory = new SchedulerFactory(screenLockModule, 10);
        this.contextBindingProvider = new ModuleBindingProvider(screenLockModule, this.contextProvider, 0);
        this.contextSourceProvider = new ModuleSourceProvider(screenLockModule, this.contextProvider, 1);
        this.trackerFactory = new TrackerFactory(screenLockModule, 8);
        this.networkFactory = new NetworkFactory(screenLockModule, 11);
        this.userSettingsProvider = new UserSettingsProvider(systemModule);
        this.userSettingsDependencyProvider = new ModuleDependencyProvider(screenLockModule, this.contextProvider, this.userSettingsProvider, 0);
        this.deviceInfoDependencyProvider = new ModuleDependencyProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, 1);
        this.kioskRowBinding = new KioskRowBinding(screenLockModule, this.lockProvider, this.networkFactory, this.userSettingsDependencyProvider, this.deviceInfoDependencyProvider, 5);
        // Must exist before logWriterProvider and lockScreenUseCaseProvider, because both take it
        // as an input.
        this.aggregateProvider = new ModuleAggregateProvider(screenLockModule, this.configRepositoryProvider, this.schedulerFactory, this.contextBindingProvider, this.contextSourceProvider, this.trackerFactory, this.kioskRowBinding, this.monitorInfoProvider, 2);
        this.multiFactoryProvider = new MultiFactoryProvider(screenLockModule, this.configRepositoryProvider, this.screenLockEventRepositoryProvider, 10);
        // Must be assigned before lockScreenUseCaseProvider, which receives it.
        this.logWriterProvider = xn0.a(new LogWriterFactory(screenLockModule, this.configRepositoryProvider, this.taskProviderFactory, this.aggregateProvider, this.multiFactoryProvider, 6));
    @Override
    public final GetActualApplicationResolutionUseCase getActualApplicationResolutionUseCase() {
        // The module method and both providers' get() run on every call.
        GetActualApplicationResolutionUseCase useCase = this.screenLockModule.provideActualApplicationResolutionUseCase(this.configRepositoryProvider.get(), this.lockScreenUseCaseProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * Assembles the component state anew on every call. The policy resolver, change-state use case
     * and event handler are requested from the module each time, along with a EmergencyDialerPolicy and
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
        EmergencyDialerPolicy lockHelper = getEmergencyDialerPolicy();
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
        ScreenLockSettingsSupervisor settingsApplier = this.screenLockModule.provideScreenLockSettingsApplier(context, checkerFactory);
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
    public final IsScreenLockConfigurationActiveUseCase getIsScreenLockConfigurationActiveUseCase() {
        IsScreenLockConfigurationActiveUseCase useCase = this.screenLockModule.provideIsScreenLockConfigurationActiveUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * These accessors return whatever the provider field returns, with no extra null check.
     */
    @Override
    public final LogWriter2 getLogWriter() {
        return this.logWriterProvider.get();
    }
}
