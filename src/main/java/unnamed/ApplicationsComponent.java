package unnamed;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import ru.nortezo.mcc.applications.data.application.repository.ApplicationResolutionRepositoryImpl;
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.MonitorInfo;

/**
 * The part of the application-management graph (AppComponent5) that is in the build: the package
 * receivers' injection and the unknown-sources permission request. AppComponent5 takes its place once its other bindings compile.
 */
public final class ApplicationsComponent implements CoreModule {
    public final EventBusModule eventBusModule;
    public final DeviceInfoModule2 infoModule;
    public final ContextModule2 contextModule;
    public Provider<UnknownSourcesPermissionPresenter> unknownSourcesPermissionCheckerProvider;
    public Provider<FrameworkApiResolver3> frameworkApiResolverProvider;
    public Provider<AppInfoProvider> commonAppInfoProvider;
    public Provider<DefaultAppInfoProvider> defaultAppInfoProvider;
    public Provider<InstalledAppRepository> knoxAppInfoProvider;
    public Provider<AppInfoProviderFactory> appInfoProviderFactoryProvider;
    public Provider<CachedAppInfoProvider> cachedAppInfoProvider;
    public Provider<InstalledAppsProvider> installedAppsProvider;
    public Provider<AppLauncherFactory> appLauncherFactoryProvider;
    public Provider<CheckIsAppInstalledUseCase> checkIsAppInstalledUseCaseProvider;
    public Provider<GetInstalledAppUseCase> getInstalledAppUseCaseProvider;

    public ApplicationsComponent(final EventBusModule eventBusModule, final DeviceInfoModule2 infoModule,
            final ContextModule2 contextModule) {
        this.eventBusModule = eventBusModule;
        this.infoModule = infoModule;
        this.contextModule = contextModule;
        this.unknownSourcesPermissionCheckerProvider = DoubleCheck.provider(
                (Provider<UnknownSourcesPermissionPresenter>) () -> new UnknownSourcesPermissionPresenterImpl(contextModule.getContext()));
        this.frameworkApiResolverProvider = DoubleCheck.provider(
                (Provider<FrameworkApiResolver3>) () -> new FrameworkApiResolver3Impl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo()));
        this.commonAppInfoProvider = DoubleCheck.provider(
                (Provider<AppInfoProvider>) () -> new PackageInfoProvider(contextModule.getContext()));
        this.defaultAppInfoProvider = DoubleCheck.provider((Provider<DefaultAppInfoProvider>) () ->
                new InstalledAppDataSource(contextModule.getContext(), commonAppInfoProvider.get(), infoModule.getMonitorInfo()));
        this.knoxAppInfoProvider = DoubleCheck.provider((Provider<InstalledAppRepository>) () -> new PackageAppLister(
                contextModule.getContext(), commonAppInfoProvider.get(), infoModule.getKnoxInfo(), infoModule.getMonitorInfo()));
        this.appInfoProviderFactoryProvider = DoubleCheck.provider((Provider<AppInfoProviderFactory>) () ->
                new ApiResolutionProvider(frameworkApiResolverProvider.get(), defaultAppInfoProvider.get(), knoxAppInfoProvider.get()));
        this.cachedAppInfoProvider = DoubleCheck.provider(
                (Provider<CachedAppInfoProvider>) () -> new InstalledAppCache(appInfoProviderFactoryProvider.get()));
        this.installedAppsProvider = DoubleCheck.provider((Provider<InstalledAppsProvider>) () ->
                new InstalledAppsProviderImpl(appInfoProviderFactoryProvider.get(), cachedAppInfoProvider.get()));
        this.appLauncherFactoryProvider = DoubleCheck.provider((Provider<AppLauncherFactory>) () -> new ApiResolverProvider2(
                frameworkApiResolverProvider.get(),
                new CommonAppLauncher2(new ComponentNameMapper(), contextModule.getContext(),
                        contextModule.getContext().getPackageManager(), infoModule.getMonitorInfo()),
                new KnoxAppPolicyStarter(contextModule.getContext(), infoModule.getKnoxInfo())));
        this.checkIsAppInstalledUseCaseProvider = DoubleCheck.provider(
                (Provider<CheckIsAppInstalledUseCase>) () -> new AppInstallChecker(cachedAppInfoProvider.get()));
        this.getInstalledAppUseCaseProvider = DoubleCheck.provider(
                (Provider<GetInstalledAppUseCase>) () -> new InstalledAppSource(cachedAppInfoProvider.get()));
    }

    @Override
    public final CheckIsAppInstalledUseCase getCheckIsAppInstalledUseCase() {
        return this.checkIsAppInstalledUseCaseProvider.get();
    }

    @Override
    public final GetInstalledAppUseCase getInstalledAppUseCase() {
        return this.getInstalledAppUseCaseProvider.get();
    }

    /** The installed apps list the get-installed-apps command answers with (S09). */
    @Override
    public final InstalledAppsProvider getInstalledAppsProvider() {
        return this.installedAppsProvider.get();
    }

    /** The app launcher the start-app command runs (S19). */
    @Override
    public final AppLauncherFactory getAppLauncherFactory() {
        return this.appLauncherFactoryProvider.get();
    }

    @Override
    public final ApplicationResolutionRepository getAppStateSource() {
        return new ApplicationResolutionRepositoryImpl(this.contextModule.getContext(), this.infoModule.getDeviceInfo());
    }

    public final void injectPackageEventReceiver(AppInstallReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }

    public final void injectPermissionEventReceiver(PackageChangeReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }

    public final void injectRequestUnknownSourcesPermissionActivity(RequestUnknownSourcesPermissionActivity activity) {
        activity.presenter = this.unknownSourcesPermissionCheckerProvider.get();
    }
}
