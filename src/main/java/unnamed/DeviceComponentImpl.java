/*
 * Builds and holds the screen-lock and kiosk object graph. The constructor stores the modules and
 * wires providers, the getters hand out use cases and repositories, and the inject methods fill
 * the view model and other fields of the kiosk screens and activity. Context, device info and boot
 * info flow through small provider adapters into a lazy config data source factory, and from there
 * into the screen-lock config repository that the lock, unlock, removal and check use cases read.
 * Whatever is wrapped in DoubleCheck is created on its first get and then shared for the
 * component's life. The other use cases and view models ask the modules again on each call, while
 * the Wi-Fi screens also draw on the global Injector.INSTANCE and one shared UI repository field.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity;
import ru.nortezo.mcc.util.base64.Base64Utils;
import ru.nortezo.mcc.wifi.data.repository.WifiStateRepositoryImpl;
import ru.nortezo.mcc.wifi.data.repository.mapper.WifiStateMapperImpl;

/**
 * One instance owns the cached singletons, so two DeviceComponentImpl objects each build their own
 * config repository, lock use case and Wi-Fi UI repository.
 */
public final class DeviceComponentImpl implements ScreenLockComponent, FragmentInjector, FragmentInjector2 {
    public final ScreenLockModule screenLockModule;
    public final CoreModule systemModule;
    public final ContextModule2 contextModule;
    public final DeviceInfoModule2 deviceInfoModule;
    public final EventBusModule eventBusModule;
    public final KioskNavigationModule handlerModule;
    public final NetworkSettingsHelperModule networkSettingsHelperModule;
    public final Base64Module base64Module;
    public final ScreenLockEventModule screenLockEventModule;
    public final ResultSupplier resultSupplier;
    /**
     * The provider fields are assigned once in the constructor, and later lines pass their current
     * values along, so their order of assignment there matters.
     */
    public ContextProvider contextProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public BootInfoRepositoryProvider bootInfoProvider;
    public Provider<DirectBootAwareLazyFactory<ScreenLockConfigDataSource>> factoryProvider;
    public Provider<ScreenLockConfigRepository> configRepositoryProvider;
    public LockProvider lockProvider;
    public MonitorInfoProvider monitorInfoProvider;
    public ScreenLockEventRepositoryProvider screenLockEventRepositoryProvider;
    public Provider<DirectBootAwareLazyFactory<KioskConfigDataSource>> kioskLazyFactoryProvider;
    public Provider<KioskRepository> kioskRepositoryProvider;
    public Provider<ApplyScreenLockSettingsUseCase> applySettingsProvider;
    public Provider<UnlockScreenUseCase> unlockScreenUseCaseProvider;
    public Provider<LockScreenUseCase> lockScreenUseCaseProvider;
    public Provider<SettingsUiConfigRepository> settingsUiConfigRepositoryProvider;
    /** The network the kiosk's Wi-Fi list chose, which its configuration screen reads (one for both screens). */
    private final SettingsUiModule settingsUiModule = new SettingsUiModule();

    /**
     * Created with the component and handed as the same instance to the Wi-Fi list, saved networks
     * list, network info and network form screens. Because it is a plain field rather than a
     * provider, every screen injected by this component sees the same object.
     */
    public final WifiNetworkConfigurationUiRepository wifiNetworkConfigurationUiRepository =
            new WifiNetworkConfigurationUiRepositoryImpl();

    /**
     * Adapts ContextModule2 to a raw Provider so the lazy factory providers can pull the Context
     * only when they are first asked. Each get asks the module again and throws
     * NullPointerException with the given message if it returns null.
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
     * Same adapter shape for DeviceInfo. The lazy factory providers cast its Object result back to
     * DeviceInfo.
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
     * Same adapter shape for MonitorInfo. It is built in the constructor and kept in
     * monitorInfoProvider.
     */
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
     * Supplies the BootInfoRepository that the two lazy factory providers pass to the module. The
     * module is asked on every get, and a null result throws.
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
     * Raw Provider over EventBusModule with the same non-null check on every get.
     */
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
     * Holds one slot per module the constructor takes. Its private constructor means instances can
     * only be made from code inside DeviceComponentImpl.
     */
    public static final class Builder {
        public ScreenLockModule screenLockModule;
        public ResultSupplier resultSupplier;
        public ContextModule2 contextModule;
        public CoreModule systemModule;
        public BootInfoModule bootInfoModule;
        public ScreenLockEventModule screenLockEventModule;
        public DeviceInfoModule2 deviceInfoModule;
        public KioskNavigationModule handlerModule;
        public NetworkSettingsHelperModule networkSettingsHelperModule;
        public Base64Module base64Module;
        public EventBusModule eventBusModule;

        private Builder() {
        }
    }

    /**
     * The order of steps matters: the three adapters must be assigned before the factory providers
     * that receive them, and each factory provider before the repository provider that wraps it.
     * Moving the factory lines up would capture null fields, and the first get would then throw
     * NullPointerException.
     */
    public DeviceComponentImpl(ScreenLockModule screenLockModule, ResultSupplier resultSupplier, ContextModule2 contextModule, CoreModule systemModule, BootInfoModule bootInfoModule, EventBusModule eventBusModule, ScreenLockEventModule screenLockEventModule, DeviceInfoModule2 deviceInfoModule, KioskNavigationModule handlerModule, NetworkSettingsHelperModule networkSettingsHelperModule, Base64Module base64Module) {
        this.screenLockModule = screenLockModule;
        this.systemModule = systemModule;
        this.contextModule = contextModule;
        this.deviceInfoModule = deviceInfoModule;
        this.eventBusModule = eventBusModule;
        this.handlerModule = handlerModule;
        this.networkSettingsHelperModule = networkSettingsHelperModule;
        this.base64Module = base64Module;
        this.screenLockEventModule = screenLockEventModule;
        this.resultSupplier = resultSupplier;
        // Each adapter is cheap and holds only its module, so nothing is read from the modules
        // until some provider's get runs.
        this.contextProvider = new ContextProvider(contextModule);
        this.deviceInfoProvider = new DeviceInfoProvider(deviceInfoModule);
        this.bootInfoProvider = new BootInfoRepositoryProvider(bootInfoModule);
        // Dagger's DoubleCheck caches the first result of the wrapped provider, so the config
        // factory is built on the first get, not here. It is then reused by every later caller,
        // including getLazyFactory.
        this.factoryProvider = DoubleCheck.provider(new ConfigLazyFactoryProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 12));
        // The repository is built from factoryProvider.get(), so the first repository request also
        // triggers the factory's creation. That in turn reads the context, device info and boot
        // info through the adapters above.
        this.configRepositoryProvider = DoubleCheck.provider(new ScreenLockConfigRepositoryFactory(screenLockModule, this.factoryProvider, 17));
        // Wraps resultSupplier the same way the other adapters wrap their modules.
        // buildApplyScreenLockSettingsUseCase calls resultSupplier.supply directly instead of
        // going through this field.
        this.lockProvider = new LockProvider(resultSupplier);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
        this.screenLockEventRepositoryProvider = new ScreenLockEventRepositoryProvider(screenLockEventModule);
        // The kiosk side mirrors the screen-lock side: its own cached data source factory, built
        // from the same three adapters, and its own cached repository on top of it.
        this.kioskLazyFactoryProvider = DoubleCheck.provider(new KioskLazyFactoryProvider(screenLockModule, this.contextProvider, this.deviceInfoProvider, this.bootInfoProvider, 12));
        this.kioskRepositoryProvider = DoubleCheck.provider(new ModuleBindingProvider(screenLockModule, this.kioskLazyFactoryProvider, 1));
        // One settings-UI config repository per component. The lock use case and the
        // SettingsMenuViewModel in inject(ProfileViewFragment) get this same instance, which is
        // how the menu sees what the lock use case writes.
        this.settingsUiConfigRepositoryProvider = DoubleCheck.provider(ConfigRepositoryImpl::new);
        // The lock and unlock use cases share one settings applier; the lock use case takes the
        // unlock one to revert a lock whose settings fail.
        this.applySettingsProvider = DoubleCheck.provider(this::buildApplyScreenLockSettingsUseCase);
        // The lambda resolves its dependencies on the first get only. Because the result is
        // cached, the state-change and event-sending use cases it asks for are created once here,
        // even though their getters build new ones on each call.
        this.unlockScreenUseCaseProvider = DoubleCheck.provider(() -> screenLockModule.createUnlockScreenUseCase(
                configRepositoryProvider.get(), getMaybeChangeScreenLockComponentStateUseCase(), applySettingsProvider.get(),
                getSendCurrentScreenLockStateEventUseCase()));
        // The first get of the lock use case also forces the unlock use case and the settings
        // applier into existence. It creates a presenter and a component-state use case over a new
        // supervisor built from the context and device data. All of this then stays cached with
        // the lock use case.
        this.lockScreenUseCaseProvider = DoubleCheck.provider(() -> screenLockModule.createLockScreenUseCase(
                configRepositoryProvider.get(), getMaybeChangeScreenLockComponentStateUseCase(), applySettingsProvider.get(),
                unlockScreenUseCaseProvider.get(), screenLockModule.createScreenLockPresenter(contextModule.getContext()),
                getSendCurrentScreenLockStateEventUseCase(), settingsUiConfigRepositoryProvider.get(),
                deviceInfoModule.getMonitorInfo(), deviceInfoModule.getDeviceInfo(), eventBusModule.getEventBus(),
                screenLockModule.createComponentStateUseCase(new ComponentStateSupervisorImpl(contextModule.getContext(), deviceInfoModule.getKnoxInfo()))));
    }

    /**
     * The settings applier over the owner (lock task), Knox (kiosk mode) and unsupported
     * supervisors, picked by the resolver of resultSupplier.
     */
    private ApplyScreenLockSettingsUseCase buildApplyScreenLockSettingsUseCase() {
        // The context is checked for null before any supervisor is built, so a missing context
        // fails here with the component message.
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        // Because applySettingsProvider caches this method's result, the resolver is requested
        // once per component. A later change in what resultSupplier returns does not reach the
        // cached applier.
        FrameworkApiResolver3 resolver = this.resultSupplier.supply();
        Objects.requireNonNull(resolver, "Cannot return null from a non-@Nullable component method");
        // A package counts as launchable only when the package manager returns a launch intent for
        // it. For example, a package that is installed but has no launcher activity yields null
        // and so answers false.
        AppInstalledCheckerFactory launchable = packageName -> context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        // All three supervisors are built up front, whichever one the resolver ends up choosing.
        ResolutionStrategyProvider supervisors = this.screenLockModule.createSettingsSupervisorFactory(resolver,
                this.screenLockModule.createDefaultScreenLockSupervisor(),
                this.screenLockModule.createKnoxScreenLockSupervisor(context, launchable),
                this.screenLockModule.createOwnerScreenLockSupervisor(context, this.deviceInfoModule.getDeviceInfo()));
        // Uses the cached config repository, so the applier reads and writes the same
        // configuration as the lock and unlock use cases. The emergency dialer policy it gets is a
        // fresh one from getEmergencyDialerPolicy.
        return this.screenLockModule.createApplyScreenLockSettingsUseCase(this.configRepositoryProvider.get(),
                this.screenLockModule.createScreenLockConfigMapper(), getEmergencyDialerPolicy(),
                this.screenLockModule.createPasswordSettingsPolicy(context), this.screenLockModule.createAdditionalKioskAppsPolicy(),
                supervisors, this.deviceInfoModule.getMonitorInfo());
    }

    /**
     * Builds a new use case and a new state policy on every call; only the config repository
     * underneath is shared. Callers that cache their result, such as the lock and unlock lambdas,
     * keep the instance they got first.
     */
    public final MaybeChangeScreenLockComponentStateUseCase getMaybeChangeScreenLockComponentStateUseCase() {
        return this.screenLockModule.createMaybeChangeScreenLockStateUseCase(this.configRepositoryProvider.get(),
                this.screenLockModule.createScreenLockComponentStatePolicy(this.contextModule.getContext()));
    }

    /**
     * The event repository is requested from the module on every call and must not be null. The
     * returned use case is new each time but reads the shared config repository.
     */
    public final SendCurrentScreenLockStateEventUseCase getSendCurrentScreenLockStateEventUseCase() {
        ScreenLockEventRepository eventRepository = this.screenLockEventModule.getScreenLockEventRepository();
        Objects.requireNonNull(eventRepository, "Cannot return null from a non-@Nullable component method");
        return this.screenLockModule.createSendCurrentStateEventUseCase(this.configRepositoryProvider.get(), eventRepository);
    }

    /**
     * Returns the cached instance, so repeated calls give the same object. The first call builds
     * the whole lock chain described in the constructor.
     */
    @Override
    public final LockScreenUseCase getLockScreenUseCase() {
        return this.lockScreenUseCaseProvider.get();
    }

    /**
     * Cached like the lock use case. The lock use case holds this same instance, so both share one
     * unlock object.
     */
    @Override
    public final UnlockScreenUseCase getUnlockScreenUseCase() {
        return this.unlockScreenUseCaseProvider.get();
    }

    public final CheckIsKioskScreenLockActiveUseCase getCheckIsKioskScreenLockActiveUseCase() {
        CheckIsKioskScreenLockActiveUseCase useCase = this.screenLockModule.createScreenLockAuthPolicy(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * Built the same way as the check above, from another module method on the same repository.
     */
    public final GetCurrentKioskScreenLockConfigUseCase getCurrentKioskScreenLockConfigUseCase() {
        GetCurrentKioskScreenLockConfigUseCase useCase = this.screenLockModule.createScreenLockCheckUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    /**
     * Although the restore use case itself is new per call, it gets the cached lock use case.
     * Calling this first therefore builds the lock and unlock chain as a side effect.
     */
    public final MaybeRestoreScreenLockUseCase getMaybeRestoreScreenLockUseCase() {
        MaybeRestoreScreenLockUseCase useCase = this.screenLockModule.createScreenLockLifecycleUseCase(this.configRepositoryProvider.get(), this.lockScreenUseCaseProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }


    /**
     * New checker per call over the shared config repository, null-checked like the use cases
     * above.
     */
    @Override
    public final ScreenLockChecker getScreenLockChecker() {
        ScreenLockChecker checker = this.screenLockModule.createScreenLockStateUseCase(this.configRepositoryProvider.get());
        Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable @Provides method");
        return checker;
    }

    public final void inject(NetworkSettingsFragment networkSettingsFragment) {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ScreenLockConfigRepository repository = this.configRepositoryProvider.get();
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        AppLauncherFactory appInfoSource = this.systemModule.getAppLauncherFactory();
        Objects.requireNonNull(appInfoSource, "Cannot return null from a non-@Nullable component method");
        ScreenLockRouter handlerExecutor = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(handlerExecutor, "Cannot return null from a non-@Nullable component method");
        ShortcutRepository networkSettingsHelper = this.networkSettingsHelperModule.getNetworkSettingsHelper();
        Objects.requireNonNull(networkSettingsHelper, "Cannot return null from a non-@Nullable component method");
        MonitorInfo info = this.deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        ApplicationResolutionRepository appStateSource = this.systemModule.getAppStateSource();
        Objects.requireNonNull(appStateSource, "Cannot return null from a non-@Nullable component method");
        Base64Utils utils = this.base64Module.getBase64Utils();
        Objects.requireNonNull(utils, "Cannot return null from a non-@Nullable component method");
        NetworkSettingsViewModel viewModel = this.screenLockModule.createShortcutLaunchUseCase(context, repository, bus, appInfoSource, handlerExecutor, networkSettingsHelper, info, appStateSource, utils,
                Injector.INSTANCE.getKioskEventRepository());
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        // The view model is new for every inject, while the kiosk repository assigned next is the
        // component-wide cached instance.
        networkSettingsFragment.viewModel = viewModel;
        networkSettingsFragment.kioskConfigRepository = this.kioskRepositoryProvider.get();
    }

    /**
     * Each inject gives the fragment a new ContextHolder built on the application context.
     */
    public final void inject(ButtonFragment screenLockRootFragment) {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ContextHolder contextHolder = this.screenLockModule.createSystemInfoProvider(context);
        Objects.requireNonNull(contextHolder, "Cannot return null from a non-@Nullable @Provides method");
        screenLockRootFragment.presenter = contextHolder;
    }

    /**
     * The router handed to the view model and the navigator holder given to the activity both come
     * from handlerModule, so the activity and its view model are wired to the same navigation
     * module.
     */
    public final void inject(ScreenLockRootActivity screenLockRootActivity) {
        ScreenLockConfigRepository repository = this.configRepositoryProvider.get();
        ScreenLockRouter handlerExecutor = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(handlerExecutor, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ScreenLockRootViewModel viewModel = this.screenLockModule.createScreenLockRouterUseCase(repository, handlerExecutor, bus);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        screenLockRootActivity.viewModel = viewModel;
        ScreenNavigatorHolder handlerScheduler = this.handlerModule.getHandlerScheduler();
        Objects.requireNonNull(handlerScheduler, "Cannot return null from a non-@Nullable component method");
        screenLockRootActivity.navigatorHolder = handlerScheduler;
    }

    /**
     * The exit screen's view model: the kiosk's exit by password removes the kiosk lock and
     * applies what stays in force.
     */
    public final void inject(ProgressFormFragment exitScreenLockUseCase) {
        // Built fresh on each inject, but it receives the cached settings applier. Settings left
        // in force after removal therefore pass through the same supervisors as lock and unlock.
        ScreenLockConfigListener removeScreenLock = this.screenLockModule.createRemoveScreenLockUseCase(this.configRepositoryProvider.get(),
                this.applySettingsProvider.get(), getMaybeChangeScreenLockComponentStateUseCase(), getSendCurrentScreenLockStateEventUseCase());
        // The kiosk removal use case receives the screen-lock removal listener built above, so
        // both act on the same shared config repository.
        RemoveKioskScreenLockUseCase removeKiosk = this.screenLockModule.createRemoveKioskScreenLockUseCase(this.configRepositoryProvider.get(), removeScreenLock);
        // The event bus is checked only after both use cases are built, so a missing bus fails
        // after that construction work is done.
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ExitKioskViewModel viewModel = this.screenLockModule.createKioskLockRemovalHandler(removeKiosk, bus);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        exitScreenLockUseCase.viewModel = viewModel;
    }

    /**
     * Returns a new policy per call. The settings applier and the lockdown view model in
     * inject(DisposableFragment) therefore each hold their own instance.
     */
    public final EmergencyDialerPolicy getEmergencyDialerPolicy() {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        EmergencyDialerPolicy lockHelper = this.screenLockModule.createEmergencyDialerPolicy(context);
        Objects.requireNonNull(lockHelper, "Cannot return null from a non-@Nullable @Provides method");
        return lockHelper;
    }

    public final void inject(DisposableFragment fullLockdownFragment) {
        // Pairs a fresh emergency dialer policy with the shared config repository. A null view
        // model from the module throws before the fragment is touched.
        FullLockdownViewModel viewModel = this.screenLockModule.createEmergencyDialerStateUseCase(getEmergencyDialerPolicy(), this.configRepositoryProvider.get());
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        fullLockdownFragment.viewModel = viewModel;
    }

    /**
     * The kiosk's display settings screen: the view model is built on the context, the event bus
     * and the kiosk router.
     */
    public final void inject(SettingsFragment settingsFragment) {
        // Context, bus and router are each null-checked in turn, so the first missing one stops
        // the inject and the fragment keeps its old view model.
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ScreenLockRouter router = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(router, "Cannot return null from a non-@Nullable component method");
        BrightnessSettingsViewModel viewModel = this.screenLockModule.createBrightnessSettingsViewModel(context, bus, router);
        Objects.requireNonNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        settingsFragment.viewModel = viewModel;
    }

    /**
     * The kiosk settings menu: its view model reads the menu items the lock use case publishes.
     */
    @Override
    public final void inject(ProfileViewFragment profileViewFragment) {
        ScreenLockRouter router = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(router, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        // Built here directly rather than by the module. What matters is that the repository
        // passed in is the cached instance the lock use case also holds.
        profileViewFragment.viewModel = new SettingsMenuViewModel(this.settingsUiConfigRepositoryProvider.get(), router, bus);
    }

    /**
     * The kiosk's Wi-Fi settings screen: the app graph's Wi-Fi use cases (Injector), the kiosk router as the view
     * model's ScreenCallbacks.
     */
    @Override
    public final void inject(WifiSettingsFragment wifiSettingsFragment) {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ScreenLockRouter router = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(router, "Cannot return null from a non-@Nullable component method");
        Injector injector = Injector.INSTANCE;
        // The router must also implement ServiceBundle, or the cast throws ClassCastException at
        // inject time. The Wi-Fi state repository and the availability check are new for each
        // inject, while the configuration UI repository is the shared field.
        wifiSettingsFragment.viewModel = new WifiSettingsViewModel(context, injector.getGetWifiConnectedNetworkInfoUseCase(),
                injector.getScanWifiNetworksUseCase(), (ServiceBundle) router, this.wifiNetworkConfigurationUiRepository,
                injector.getWifiStateSupervisorFactory(), bus, injector.getGetSavedWifiNetworksUseCase(),
                injector.getConnectWifiNetworkByIdUseCase(),
                new CheckWifiStateManagementAvailableUseCaseImpl(this.deviceInfoModule.getDeviceInfo(),
                        this.deviceInfoModule.getMonitorInfo(), this.deviceInfoModule.getKnoxInfo()),
                new WifiStateRepositoryImpl(context, new WifiStateMapperImpl()));
    }

    /**
     * The kiosk's Wi-Fi network form: the network the list chose, the app graph's add use case, the kiosk router.
     */
    @Override
    public final void inject(WifiSecurityTypeFragment wifiSecurityTypeFragment) {
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        ScreenLockRouter router = this.handlerModule.getHandlerExecutor();
        Objects.requireNonNull(router, "Cannot return null from a non-@Nullable component method");
        // Unlike the list screens, this form gets the router as a plain ScreenLockRouter without
        // the ServiceBundle cast. The add use case comes from the global Injector.INSTANCE.
        wifiSecurityTypeFragment.viewModel = new WifiNetworkConfigurationViewModel(this.wifiNetworkConfigurationUiRepository,
                Injector.INSTANCE.getAddWifiNetworkUseCase(), bus, router);
    }

    /**
     * The kiosk's device info screen: the device's build facts and its identifiers (Injector.advancedDeviceInfo).
     */
    @Override
    public final void inject(SearchListFragment searchListFragment) {
        DeviceInfo info = this.deviceInfoModule.getDeviceInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        // DeviceInfo is null-checked here, while the advanced info from Injector.INSTANCE is
        // passed as returned.
        searchListFragment.viewModel = new DeviceInfoSettingsViewModel(info, bus, Injector.INSTANCE.getAdvancedDeviceInfo());
    }

    /**
     * The Wi-Fi settings' saved networks list (SettingsUiModule): the saved networks use case, the network chosen
     * there shared with the other Wi-Fi screens, the kiosk router.
     */
    @Override
    public final void inject(TaskListFragment taskListFragment) {
        EventBus bus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        // settingsUiModule is a field created with the component, so every saved-networks and
        // network-info inject goes through the same module instance. The router here is cast to
        // ServiceBundle, as on the Wi-Fi list screen.
        taskListFragment.viewModel = this.settingsUiModule.provideSavedWifiNetworksPresenter(
                Injector.INSTANCE.getGetSavedWifiNetworksUseCase(), this.wifiNetworkConfigurationUiRepository,
                (ServiceBundle) this.handlerModule.getHandlerExecutor(), bus);
    }

    /** The info screen of the network chosen in the saved networks list (SettingsUiModule). */
    @Override
    public final void inject(WifiSettingsNetworkInfoFragment networkInfoFragment) {
        Injector injector = Injector.INSTANCE;
        // The presenter gets the same shared configuration UI repository as the saved networks
        // list, so the network chosen there is the one it shows.
        networkInfoFragment.viewModel = this.settingsUiModule.provideWifiConfigurationPresenter(
                (ServiceBundle) this.handlerModule.getHandlerExecutor(), injector.getGetWifiConnectedNetworkInfoUseCase(),
                this.wifiNetworkConfigurationUiRepository, injector.getWifiConfigurationSupervisorFactory());
    }

    /**
     * Returns the cached factory, the same object the config repository was built from.
     */
    @Override
    public final DirectBootAwareLazyFactory<ScreenLockConfigDataSource> getLazyFactory() {
        return this.factoryProvider.get();
    }

    @Override
    public final ScreenLockConfigRepository getScreenLockConfigRepository() {
        // Hands out the cached repository that the use cases built by this component also hold, so
        // writes through it are seen by them.
        return this.configRepositoryProvider.get();
    }

    /**
     * The provider factories below call one ScreenLockModule method each; a factory class used for
     * several bindings picks its method by the id it is built with, as Dagger's switching
     * providers do.
     */
    public static final class ConfigLazyFactoryProvider implements Provider<DirectBootAwareLazyFactory<ScreenLockConfigDataSource>> {
        public final ScreenLockModule module;
        public final Provider context;
        public final Provider deviceInfo;
        public final Provider bootInfoRepository;
        public final int id;

        public ConfigLazyFactoryProvider(ScreenLockModule module, Provider context, Provider deviceInfo, Provider bootInfoRepository, int id) {
            this.module = module;
            this.context = context;
            this.deviceInfo = deviceInfo;
            this.bootInfoRepository = bootInfoRepository;
            this.id = id;
        }

        @Override
        public DirectBootAwareLazyFactory<ScreenLockConfigDataSource> get() {
            // The raw providers' results are cast to their expected types, so a provider returning
            // another type throws ClassCastException here. Each get creates a new factory, but the
            // DoubleCheck wrapper in the constructor ensures this runs once.
            return Objects.requireNonNull(
                    module.createScreenLockConfigFactory((Context) context.get(), (DeviceInfo) deviceInfo.get(), (BootInfoRepository) bootInfoRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final class KioskLazyFactoryProvider implements Provider<DirectBootAwareLazyFactory<KioskConfigDataSource>> {
        public final ScreenLockModule module;
        public final Provider context;
        public final Provider deviceInfo;
        public final Provider bootInfoRepository;
        public final int id;

        public KioskLazyFactoryProvider(ScreenLockModule module, Provider context, Provider deviceInfo, Provider bootInfoRepository, int id) {
            this.module = module;
            this.context = context;
            this.deviceInfo = deviceInfo;
            this.bootInfoRepository = bootInfoRepository;
            this.id = id;
        }

        @Override
        public DirectBootAwareLazyFactory<KioskConfigDataSource> get() {
            // Same shape as the screen-lock factory, but builds the kiosk data source factory. The
            // DoubleCheck wrapper in the constructor limits it to one call per component.
            return Objects.requireNonNull(
                    module.createKioskConfigFactory((Context) context.get(), (DeviceInfo) deviceInfo.get(), (BootInfoRepository) bootInfoRepository.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Each get asks factory for its value; with the cached factory provider from the constructor,
     * every repository built here sits on the same factory.
     */
    public static final class ScreenLockConfigRepositoryFactory implements Provider<ScreenLockConfigRepository> {
        public final ScreenLockModule module;
        public final Provider<DirectBootAwareLazyFactory<ScreenLockConfigDataSource>> factory;
        public final int id;

        public ScreenLockConfigRepositoryFactory(ScreenLockModule module, Provider<DirectBootAwareLazyFactory<ScreenLockConfigDataSource>> factory, int id) {
            this.module = module;
            this.factory = factory;
            this.id = id;
        }

        @Override
        public ScreenLockConfigRepository get() {
            return Objects.requireNonNull(module.createScreenLockConfigRepository(factory.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** Id 1: the kiosk item repository from the kiosk data source factory. */
    public static final class ModuleBindingProvider implements Provider<KioskRepository> {
        public final ScreenLockModule module;
        public final Provider<DirectBootAwareLazyFactory<KioskConfigDataSource>> factory;
        public final int id;

        public ModuleBindingProvider(ScreenLockModule module, Provider<DirectBootAwareLazyFactory<KioskConfigDataSource>> factory, int id) {
            this.module = module;
            this.factory = factory;
            this.id = id;
        }

        @Override
        public KioskRepository get() {
            // A null from the module throws with the @Provides message. The kiosk factory is
            // obtained before the module is called, so its own checks run first.
            return Objects.requireNonNull(module.createScreenLockDataSourceRepository(factory.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Asks resultSupplier on every get and rejects null. It does no caching of its own.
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

    /**
     * Asks the module for the event repository on every get, without caching, and throws on null.
     */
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
}
