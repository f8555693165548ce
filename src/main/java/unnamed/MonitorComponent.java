package unnamed;

import android.content.Context;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity;
import ru.nortezo.mcc.notification.NotificationPresenter;

/**
 * Wires the monitor root screen: its router and navigator holder (one Cicerone), the permission
 * repository its tabs share, and its view model. Every provider is created in the constructor, and
 * each one must exist before any provider that takes it as an argument.
 */
public final class MonitorComponent {
    public final DeviceInfoModule2 deviceInfoModule;
    public ContextProvider contextProvider;
    public MonitorInfoProvider monitorInfoProvider;
    public Provider<Cicerone<Router>> ciceroneProvider;
    public Provider<MonitorUiRouter> routerProvider;
    public Provider<PermissionRepository> permissionRepositoryProvider;
    public Provider<MonitorExtraInfoRepository> extraInfoRepositoryProvider;
    public Provider<CheckIsKnoxMobileEnrollmentUseCase> kmeUseCaseProvider;
    public Provider<MonitorUiViewModel> monitorUiViewModelProvider;
    public Provider<Scheduler> permissionsPolicyProvider;
    public Provider<PermissionsViewModel> permissionsViewModelProvider;
    public Provider<PresenterFactory> presenterFactoryProvider;
    public Provider<StartUserDependedPermissionsPollingUseCase> startPollingProvider;
    public Provider<MonitorRootActivitySupervisor> rootActivitySupervisorProvider;

    public MonitorComponent(MonitorUiModule moduleProvider3, KmeModule kmeModule, PermissionsModule permissionsModule,
            AdminExtrasModule adminExtrasModule, ContextModule2 contextModule2, DeviceInfoModule2 deviceInfoModule,
            ConfigComponent configComponent, AdminExtrasComponent adminExtrasComponent,
            InitProvisionProvider initProvisionProvider, LoggerComponent loggerComponent,
            Provider<NotificationPresenterProvider> notificationComponent) {
        this.deviceInfoModule = deviceInfoModule;
        ContextProvider contextProvider = this.contextProvider = new ContextProvider(contextModule2);
        MonitorInfoProvider monitorInfoProvider = this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModule);
        // One Cicerone, so the router the view model drives and the holder the activity sets its
        // navigator on are the same pair.
        Provider<Cicerone<Router>> ciceroneProvider = this.ciceroneProvider = DoubleCheck.provider(Cicerone::create);
        routerProvider = DoubleCheck.provider(() -> new MonitorUiRouter(ciceroneProvider.get().getRouter()));
        permissionRepositoryProvider = DoubleCheck.provider(() -> {
            MonitorSettingsRepository settings = configComponent.getMonitorSettingsRepository();
            return permissionsModule.createPermissionRepository(
                    deviceInfoModule.getKnoxInfo(), monitorInfoProvider.get(), settings, deviceInfoModule.getDeviceInfo());
        });
        extraInfoRepositoryProvider = DoubleCheck.provider(() -> new MonitorExtraInfoRepositoryImpl(
                contextProvider.get().getSharedPreferences("monitor_extra_info", Context.MODE_PRIVATE),
                deviceInfoModule.getDeviceDetailsSource()));
        kmeUseCaseProvider = DoubleCheck.provider(() -> {
            AdminExtrasRepository adminExtrasRepository = adminExtrasComponent.getAdminExtrasRepository();
            return kmeModule.provideKmeFacade(
                    kmeModule.provideKmeConfigRepository(kmeModule.provideKmeContentProviderConfigDataSource(
                            contextProvider.get(), adminExtrasModule.provideDeviceManagementStrategyMap())),
                    adminExtrasRepository);
        });
        // The seven arguments are passed by position, in the order of MonitorUiViewModel's
        // constructor.
        monitorUiViewModelProvider = DoubleCheck.provider(() -> moduleProvider3.createMonitorPresenter(
                routerProvider.get(), monitorInfoProvider.get(), extraInfoRepositoryProvider.get(),
                permissionRepositoryProvider.get(), loggerComponent.getExportLogFilesController(),
                kmeUseCaseProvider.get(), initProvisionProvider));
        permissionsProviders(permissionsModule, deviceInfoModule, notificationComponent);
        rootActivitySupervisorProvider = () -> moduleProvider3.createContextRepository(contextProvider.get());
    }

    /**
     * The permissions tab: its view model and the background check share the screen's permission
     * repository (its denied count is the tab's badge).
     */
    private void permissionsProviders(PermissionsModule module, DeviceInfoModule2 deviceInfoModule,
            Provider<NotificationPresenterProvider> notificationComponent) {
        Provider<NotificationPresenter> notificationPresenter = () -> notificationComponent.get().getNotificationPresenter();
        Provider<GetUserDependedPermissionsUseCase> itemsProvider = DoubleCheck.provider(() ->
                module.createGetUserDependedPermissionsUseCase(permissionRepositoryProvider.get()));
        Provider<CheckPermissionContractProvider> checkProvider = DoubleCheck.provider(() ->
                module.createCheckPermissionContractProvider(deviceInfoModule.getKnoxInfo(), deviceInfoModule.getDeviceInfo()));
        // The start and stop use cases wrap the same policy, so stop ends what start began.
        permissionsPolicyProvider = DoubleCheck.provider(() -> module.createUserDependedPermissionsPolicy(
                contextProvider.get(), itemsProvider.get(), checkProvider.get(), permissionRepositoryProvider.get(),
                notificationPresenter.get()));
        permissionsViewModelProvider = () -> module.createPermissionsPresenter(notificationPresenter.get(), itemsProvider.get(),
                module.createStartPollingUseCase(permissionsPolicyProvider.get()),
                module.createStopPollingUseCase(permissionsPolicyProvider.get()),
                checkProvider.get(), permissionRepositoryProvider.get(), contextProvider.get());
        presenterFactoryProvider = () -> module.createDeviceInfoProvider(deviceInfoModule.getDeviceInfo());
        startPollingProvider = () -> module.createStartPollingUseCase(permissionsPolicyProvider.get());
    }

    public final void inject(PermissionInfoFragment fragment) {
        fragment.viewModel = permissionsViewModelProvider.get();
        fragment.requestPermissionContractProvider = presenterFactoryProvider.get();
    }

    /**
     * Injects the view model and the navigator holder into the activity.
     */
    public final void injectActivity(MonitorRootActivity ui) {
        ui.viewModel = monitorUiViewModelProvider.get();
        NavigatorHolder navigatorHolder = ciceroneProvider.get().getNavigatorHolder();
        Objects.requireNonNull(navigatorHolder, "Cannot return null from a non-@Nullable component method");
        ui.navigatorHolder = navigatorHolder;
    }

    /** The background permission check the lock command starts (the commands component's permission slot). */
    public final StartUserDependedPermissionsPollingUseCase getStartUserDependedPermissionsPollingUseCase() {
        return startPollingProvider.get();
    }

    /** The background permission check itself, as the permissions notice's swipe reschedules it (CheckNowAction). */
    public final Scheduler checker() {
        return permissionsPolicyProvider.get();
    }

    public final MonitorUiViewModel getMonitorUiViewModel() {
        return monitorUiViewModelProvider.get();
    }

    /** The provisioning starts the developer panel runs, from the graph (set by the provisioning part). */
    public final StartProvisionUseCase startProvisionUseCase() {
        return Injector.INSTANCE.getStartProvisionUseCase();
    }

    public final StartProvisionUseCase startProvisionWithContainerUseCase() {
        return Injector.INSTANCE.getStartProvisionWithContainerUseCase();
    }

    public final MaybeSetUpWorkProfileUseCase createWorkProfileUseCase() {
        return Injector.INSTANCE.getCreateWorkProfileUseCase();
    }

    /**
     * The provisioning start use case, read from the graph's provisioning component when the
     * screen's Start stage runs it (the component is set by the provisioning part).
     */
    public static final class InitProvisionProvider implements InitProvisionUseCase {
        public final Provider<InitProvisionComponent> component;

        public InitProvisionProvider(Provider<InitProvisionComponent> component) {
            this.component = component;
        }

        @Override
        public void setEnabled(boolean x) {
            component.get().getInitProvisionUseCase().setEnabled(x);
        }
    }

    /**
     * This class and the providers below adapt one module method to Provider. Each get() calls the
     * method anew and throws NullPointerException on a null result instead of passing it on.
     */
    public static final class ContextProvider implements Provider<Context> {
        public final ContextModule2 module;

        @Override
        public final Context get() {
            Context context = module.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }

        public ContextProvider(ContextModule2 module) {
            this.module = module;
        }
    }

    public static final class MonitorInfoProvider implements Provider<MonitorInfo> {
        public final DeviceInfoModule2 module;

        @Override
        public final MonitorInfo get() {
            MonitorInfo info = module.getMonitorInfo();
            Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }

        public MonitorInfoProvider(DeviceInfoModule2 module) {
            this.module = module;
        }
    }
}
