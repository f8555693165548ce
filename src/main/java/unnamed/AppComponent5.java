package unnamed;

import java.util.Objects;

import androidx.room.Room;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSourceImpl;
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSourceImpl;
import ru.nortezo.mcc.applications.data.apk.datasource.room.AppsInfoDb;
import ru.nortezo.mcc.applications.data.apk.repository.ApkInfoRepositoryImpl;
import ru.nortezo.mcc.applications.data.apk.repository.ApkRepositoryImpl;
import ru.nortezo.mcc.applications.data.apk.repository.RemoteApkRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.repository.ApplicationResolutionRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedApplicationDb;
import ru.nortezo.mcc.applications.data.application.repository.UserManagedAppRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapperImpl;
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.events.data.repository.AppEventRepositoryImpl;
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesDataMapperImpl;
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesMapperImpl;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesDataMapperImpl;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesFullDataMapperImpl;
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppListAttributesDataMapperImpl;
import ru.nortezo.mcc.events.data.repository.mapper.UserAppStateToAppAttributesDataMapperImpl;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;

/**
 * Wires the application-management graph (the bindings whose types are in the build; the rest of
 * the class waits in AppComponent5.2.java). Objects held in memoizing provider fields exist once
 * per component instance.
 */
public final class AppComponent5 implements CoreModule {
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
    public Provider<UserManagedApplicationDb> userManagedApplicationDbProvider;
    public Provider<UserManagedAppRepository> userManagedAppRepositoryProvider;
    public Provider<AppRegistrationListener> appEventRepositoryProvider;
    public Provider<ZebraInfo> zebraInfoProvider;
    public Provider<CheckShouldManageAppsSilentlyUseCase> checkShouldManageAppsSilentlyUseCaseProvider;
    public Provider<PackageSupervisorFactory> packageSupervisorFactoryProvider;
    public Provider<ToggleControl> appsManagementRestrictionsPolicyProvider;
    public Provider<InstallApplicationUseCase> installApplicationUseCaseProvider;
    public Provider<UninstallApplicationUseCase> uninstallApplicationUseCaseProvider;
    public Provider<UninstallApplicationViaAppRuleUseCase> uninstallApplicationViaAppRuleUseCaseProvider;
    public Provider<AppsInfoDb> appsInfoDbProvider;
    public Provider<ApkRepository> apkRepositoryProvider;
    public Provider<FetchCorporateApkUseCase> fetchCorporateApkUseCaseProvider;
    public Provider<InstallApplicationViaAppRuleUseCase> installApplicationViaAppRuleUseCaseProvider;
    public Provider<AppCacheSupervisorFactory> appCacheSupervisorFactoryProvider;
    public Provider<ApiResolver2> appStateSupervisorFactoryProvider;
    public Provider<AppPermissionSupervisorFactory> appPermissionSupervisorFactoryProvider;
    public Provider<AppRuleApplicator> appRuleApplicatorProvider;

    public AppComponent5(final EventBusModule eventBusModule, final DeviceInfoModule2 infoModule,
            final ContextModule2 contextModule, final Provider<SendUniversalEventUseCase> sendUniversalEventUseCaseProvider,
            final Provider<NotificationPresenter> notificationPresenterProvider,
            final Provider<MonitorSettingsRepository> monitorSettingsRepositoryProvider,
            final Provider<MdmRequestRepository> mdmRequestRepositoryProvider,
            final Provider<AdvancedDeviceInfo> advancedDeviceInfoProvider) {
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
        this.userManagedApplicationDbProvider = DoubleCheck.provider((Provider<UserManagedApplicationDb>) () -> Room
                .databaseBuilder(contextModule.getContext(), UserManagedApplicationDb.class, "user_managed_application.db")
                .addMigrations(UserManagedApplicationDb.Companion.getAddCorporateFieldMigration(),
                        UserManagedApplicationDb.Companion.getAddIconIdFieldMigration(),
                        UserManagedApplicationDb.Companion.getAddVersionCodeFieldMigration())
                .build());
        this.userManagedAppRepositoryProvider = DoubleCheck.provider((Provider<UserManagedAppRepository>) () ->
                new UserManagedAppRepositoryImpl(new AppRuleToUserManagedAppStateMapperImpl(),
                        userManagedApplicationDbProvider.get().getUserManagedAppDataSource(), notificationPresenterProvider.get()));
        this.appEventRepositoryProvider = DoubleCheck.provider((Provider<AppRegistrationListener>) () -> new AppEventRepositoryImpl(
                new InstalledAppToAppAttributesDataMapperImpl(), new InstalledAppToAppAttributesFullDataMapperImpl(),
                new InstalledAppToAppListAttributesDataMapperImpl(), new AppRuleToAppAttributesDataMapperImpl(),
                new AppRuleToAppAttributesMapperImpl(), new UserAppStateToAppAttributesDataMapperImpl(),
                sendUniversalEventUseCaseProvider.get(), monitorSettingsRepositoryProvider.get()));
        this.zebraInfoProvider = DoubleCheck.provider(
                (Provider<ZebraInfo>) () -> new ZebraEmdkChecker(new WifiNetworkProviderImpl(contextModule.getContext())));
        // App configs (App Restrictions) and app data: the owner, Knox or unprivileged supervisor.
        this.appCacheSupervisorFactoryProvider = DoubleCheck.provider((Provider<AppCacheSupervisorFactory>) () -> new AppCacheResolver(
                new FrameworkApiResolver4(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                new UnprivilegedAppPolicyService(), new KnoxAppCacheSupervisor2(contextModule.getContext(), infoModule.getKnoxInfo()),
                new OwnerAppCacheSupervisorImpl(contextModule.getContext())));
        this.checkShouldManageAppsSilentlyUseCaseProvider = DoubleCheck.provider((Provider<CheckShouldManageAppsSilentlyUseCase>) () ->
                new CheckShouldManageAppsSilentlyUseCaseImpl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()));
        this.packageSupervisorFactoryProvider = DoubleCheck.provider((Provider<PackageSupervisorFactory>) () -> {
            final PolicyManager appRestrictionWrapper = new PolicyManager();
            return new FrameworkApiResolverImpl(
                    new FrameworkApiResolver4(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                    new PackageInstallerSupervisor(contextModule.getContext(), appRestrictionWrapper),
                    new KnoxPackageSupervisorImpl(contextModule.getContext(), infoModule.getKnoxInfo(), appRestrictionWrapper),
                    new ZebraPackageSupervisor(checkIsAppInstalledUseCaseProvider.get(), new WifiNetworkProviderImpl(contextModule.getContext()),
                            new ProfileXmlBuilder(), new ZebraResultMapperImpl(), contextModule.getContext(), appRestrictionWrapper),
                    new AdminPackageSupervisorImpl(contextModule.getContext().getPackageManager()));
        });
        this.appsManagementRestrictionsPolicyProvider = DoubleCheck.provider((Provider<ToggleControl>) () ->
                new AppRestrictionPolicy(new AppRestrictionSupervisorFactoryImpl(frameworkApiResolverProvider.get(),
                        new OwnerAppRestrictionSupervisorImpl(contextModule.getContext()),
                        new KnoxAppRestrictionSupervisorImpl(contextModule.getContext())),
                        new KnoxApplicationPolicy(contextModule.getContext(), infoModule.getKnoxInfo())));
        this.installApplicationUseCaseProvider = DoubleCheck.provider((Provider<InstallApplicationUseCase>) () ->
                new InstallApplicationUseCaseImpl(packageSupervisorFactoryProvider.get(),
                        new ApkValidator2(contextModule.getContext().getPackageManager()), appsManagementRestrictionsPolicyProvider.get(),
                        infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), infoModule.getDeviceInfo(), zebraInfoProvider.get()));
        this.uninstallApplicationUseCaseProvider = DoubleCheck.provider((Provider<UninstallApplicationUseCase>) () ->
                new UninstallApplicationUseCaseImpl(new CheckIsAppActiveAdminUseCaseImpl(commonAppInfoProvider.get()),
                        packageSupervisorFactoryProvider.get(), appsManagementRestrictionsPolicyProvider.get(),
                        infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), infoModule.getDeviceInfo(), zebraInfoProvider.get()));
        this.uninstallApplicationViaAppRuleUseCaseProvider = DoubleCheck.provider((Provider<UninstallApplicationViaAppRuleUseCase>) () ->
                new UninstallApplicationViaAppRuleUseCaseImpl(checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        userManagedAppRepositoryProvider.get(), uninstallApplicationUseCaseProvider.get(),
                        new AppUninstallErrorRecorder(appEventRepositoryProvider.get())));
        // The corporate APKs: downloaded from the MDM server into the cache directory (resumed
        // from what is cached, per the download info kept in apps_info_cache.db).
        this.appsInfoDbProvider = DoubleCheck.provider((Provider<AppsInfoDb>) () -> Room
                .databaseBuilder(contextModule.getContext(), AppsInfoDb.class, AppsInfoDb.DATABASE_NAME)
                .fallbackToDestructiveMigration().build());
        this.apkRepositoryProvider = DoubleCheck.provider((Provider<ApkRepository>) () -> new ApkRepositoryImpl(
                new CacheApkDataSourceImpl(contextModule.getContext().getCacheDir()),
                new RemoteApkDataSourceImpl(mdmRequestRepositoryProvider.get())));
        this.fetchCorporateApkUseCaseProvider = DoubleCheck.provider((Provider<FetchCorporateApkUseCase>) () ->
                new FetchCorporateApkUseCaseImpl(new RetrieveApkUseCase2(new ApkDownloadUseCase(apkRepositoryProvider.get()),
                        new RemoteApkRepositoryImpl(mdmRequestRepositoryProvider.get()),
                        new ApkInfoRepositoryImpl(appsInfoDbProvider.get().getApkInfoDataSource()), apkRepositoryProvider.get()),
                        appEventRepositoryProvider.get(), monitorSettingsRepositoryProvider.get(), new GetApkDownloadUrlByAppRuleUseCaseImpl()));
        this.installApplicationViaAppRuleUseCaseProvider = DoubleCheck.provider((Provider<InstallApplicationViaAppRuleUseCase>) () ->
                new InstallApplicationViaAppRuleUseCaseImpl(new ApkValidator2(contextModule.getContext().getPackageManager()),
                        fetchCorporateApkUseCaseProvider.get(), checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        userManagedAppRepositoryProvider.get(), installApplicationUseCaseProvider.get(),
                        new AppInstallErrorReporterImpl(appEventRepositoryProvider.get()),
                        new ApkFileDeleter(new GetApkDownloadUrlByAppRuleUseCaseImpl(), apkRepositoryProvider.get()),
                        new LowDiskSpaceMessageProvider(advancedDeviceInfoProvider.get())));
        // App rules: app state (hidden/enabled) and permissions through the owner, Knox, system or default API.
        this.appStateSupervisorFactoryProvider = DoubleCheck.provider((Provider<ApiResolver2>) () -> new AppStateSupervisorProvider(
                new FrameworkApiResolver4(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                new AppHiddenStateManager(contextModule.getContext()), new KnoxAppManager(contextModule.getContext(), infoModule.getKnoxInfo()),
                new AppEnablementManager(contextModule.getContext(), infoModule.getMonitorInfo()), new AllowAllUidChecker()));
        this.appPermissionSupervisorFactoryProvider = DoubleCheck.provider((Provider<AppPermissionSupervisorFactory>) () -> new AppPermissionSupervisorProvider(
                new FrameworkApiResolver4(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                new MarshmallowAppPermissionSupervisor(contextModule.getContext()),
                new AppPermissionSupervisor(contextModule.getContext(), infoModule.getKnoxInfo()), new DefaultAppPermissionSupervisor()));
        // The applicator of app rules (the synchronisation's type 1 assignables); the kiosk use cases and the stored
        // holders are read from the screen-lock and assignables components, built after this one.
        this.appRuleApplicatorProvider = DoubleCheck.provider((Provider<AppRuleApplicator>) () -> {
            DeviceComponentImpl screenLock = AppComponentHolder.INSTANCE.getScreenComponent();
            return new AppRuleApplicator(advancedDeviceInfoProvider.get(), getApplyCorporateAppRuleUseCase(), getApplyPublicAppRuleUseCase(),
                    new AssignableAppRuleMapper(), getRemoveAppRuleUseCase(), Injector.INSTANCE.getMaybeStartKnoxContainerAppsPollingUseCase(),
                    AppComponentHolder.INSTANCE.getAssignablesComponent().getSourceHolderRepositoryFactory(),
                    screenLock.getCurrentKioskScreenLockConfigUseCase(), screenLock.getCheckIsKioskScreenLockActiveUseCase(),
                    screenLock.getLockScreenUseCase());
        });
    }

    public final AppRuleApplicator getAppRuleApplicator() {
        return this.appRuleApplicatorProvider.get();
    }

    /** The system apps and components a managed device keeps hidden (ServiceFactoryModule.createAppStateSupervisor). */
    public final ForbiddenAppsPolicy getForbiddenAppsPolicy() {
        return new ServiceFactoryModule().createAppStateSupervisor(this.appStateSupervisorFactoryProvider.get(),
                new ComponentStateSupervisorImpl(contextModule.getContext(), infoModule.getKnoxInfo()));
    }

    public final EnableApplicationUseCase getEnableApplicationUseCase() {
        return new EnableApplicationUseCaseImpl(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    public final DisableApplicationUseCase getDisableApplicationUseCase() {
        return new DisableApplicationUseCaseImpl(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    public final CheckIsAppEnabledUseCase getCheckIsAppEnabledUseCase() {
        return new PackageAccessChecker(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    public final CheckAppIsSystemUseCase getCheckAppIsSystemUseCase() {
        return new AppInstalledCheckerImpl(this.commonAppInfoProvider.get());
    }

    /** The monitor's own uninstall request: the system's uninstall screen for this package. */
    public final UninstallSelfUseCase getUninstallMonitorUseCase() {
        return new UninstallSelfUseCaseImpl(new MonitorPackageProvider(this.infoModule.getMonitorInfo()),
                new AppUninstallRequestImpl(new UninstallAppUseCaseImpl(this.contextModule.getContext())));
    }

    public final CheckIsItselfUseCase getCheckIsItselfUseCase() {
        return new AppRuleUidMatcher(new MonitorPackageProvider(this.infoModule.getMonitorInfo()));
    }

    public final ApplyBatteryOptimizationsStateUseCase getApplyBatteryOptimizationsStateUseCase() {
        BatteryModule battery = new BatteryModule();
        return battery.createBatteryApi(battery.createBatteryApiResolution(this.frameworkApiResolverProvider.get(), battery.createDefaultBatteryApi(),
                battery.createKnoxBatteryApi(this.contextModule.getContext(), this.infoModule.getKnoxInfo())));
    }

    public final GrantDeclaredPermissionsForAppUseCase getGrantDeclaredPermissionsForAppUseCase() {
        AppPermissionSupervisorFactory factory = this.appPermissionSupervisorFactoryProvider.get();
        return new GrantDeclaredPermissionsForAppUseCaseImpl(this.checkIsAppInstalledUseCaseProvider.get(),
                new GetDeclaredPermissionsUseCaseImpl(factory), new GetGrantedPermissionsUseCaseImpl(factory), new GrantPermissionUseCaseImpl(factory));
    }

    public final ApplyCorporateAppRuleUseCase getApplyCorporateAppRuleUseCase() {
        return new ApplyCorporateAppRuleUseCaseImpl(getApplyBatteryOptimizationsStateUseCase(), getCheckAppIsSystemUseCase(),
                getCheckIsAppEnabledUseCase(), this.checkIsAppInstalledUseCaseProvider.get(),
                new CheckIsUserManagedAppUseCaseImpl(this.userManagedAppRepositoryProvider.get()), getCheckIsItselfUseCase(),
                getDisableApplicationUseCase(), getEnableApplicationUseCase(), new MonitorPackageProvider(this.infoModule.getMonitorInfo()),
                this.getInstalledAppUseCaseProvider.get(), getGrantDeclaredPermissionsForAppUseCase(),
                this.installApplicationViaAppRuleUseCaseProvider.get(),
                new ReinstallAppViaAppRuleUseCaseImpl(this.fetchCorporateApkUseCaseProvider.get(), this.checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        this.userManagedAppRepositoryProvider.get(), this.installApplicationViaAppRuleUseCaseProvider.get(),
                        this.uninstallApplicationViaAppRuleUseCaseProvider.get()),
                this.uninstallApplicationViaAppRuleUseCaseProvider.get(), this.userManagedAppRepositoryProvider.get());
    }

    public final ApplyPublicAppRuleUseCase getApplyPublicAppRuleUseCase() {
        EnableApplicationUseCase enable = getEnableApplicationUseCase();
        return new ApplyPublicAppRuleUseCaseImpl(getApplyBatteryOptimizationsStateUseCase(), getCheckAppIsSystemUseCase(),
                getCheckIsAppEnabledUseCase(), this.checkIsAppInstalledUseCaseProvider.get(), getCheckIsItselfUseCase(),
                getDisableApplicationUseCase(), enable,
                new FrameworkApiInstaller(new InstallAppWithoutApkUseCase(this.packageSupervisorFactoryProvider.get()), enable),
                this.uninstallApplicationViaAppRuleUseCaseProvider.get());
    }

    /** Lifts an app rule: the APK dropped, the app's data wiped, the app removed or (system app) its update removed. */
    public final AppRuleHandler getRemoveAppRuleUseCase() {
        return new RemoveAppRuleUseCaseImpl(getCheckAppIsSystemUseCase(), getCheckIsAppEnabledUseCase(),
                this.checkIsAppInstalledUseCaseProvider.get(), getCheckIsItselfUseCase(), getDisableApplicationUseCase(),
                new ApkFileDeleter(new GetApkDownloadUrlByAppRuleUseCaseImpl(), this.apkRepositoryProvider.get()),
                this.infoModule.getMonitorInfo(), new PackageSupervisorRunner(this.packageSupervisorFactoryProvider.get()),
                getEnableApplicationUseCase(), this.uninstallApplicationViaAppRuleUseCaseProvider.get(), getWipeAppDataUseCase(),
                this.userManagedAppRepositoryProvider.get());
    }

    /** Installs an app rule's app (the synchronisation's app rules): its APK from the MDM server. */
    public final InstallApplicationViaAppRuleUseCase getInstallApplicationViaAppRuleUseCase() {
        return this.installApplicationViaAppRuleUseCaseProvider.get();
    }

    /** The app config applicator's use cases (the synchronisation's app configs). */
    public final SetAppRestrictionsUseCase getSetAppRestrictionsUseCase() {
        return new AppRestrictionsApplier(this.appCacheSupervisorFactoryProvider.get());
    }

    public final PolicyApplier getRemoveAppRestrictionsUseCase() {
        return new RemoveAppRestrictionsUseCaseImpl(this.appCacheSupervisorFactoryProvider.get());
    }

    public final WipeAppDataUseCase getWipeAppDataUseCase() {
        return new WipeAppDataUseCaseImpl(this.appCacheSupervisorFactoryProvider.get());
    }

    /** Installs an APK file on the device or in the container. */
    public final InstallApplicationUseCase getInstallApplicationUseCase() {
        return this.installApplicationUseCaseProvider.get();
    }

    /** Removes an app rule's app (the synchronisation's app rules). */
    public final UninstallApplicationViaAppRuleUseCase getUninstallApplicationViaAppRuleUseCase() {
        return this.uninstallApplicationViaAppRuleUseCaseProvider.get();
    }

    /** The user-managed apps (the apps screen's catalogue, the app rules waiting for the user). */
    @Override
    public final UserManagedAppRepository getUserManagedAppRepository() {
        return this.userManagedAppRepositoryProvider.get();
    }

    @Override
    public final AppChangeDetectorContract getAppChangeDetector() {
        return new AppChangeDetector();
    }

    /** Each changed app reported to the server as its install, removal or state change event. */
    public final RegisterChangedAppEventUseCase getRegisterChangedAppEventUseCase() {
        return new AppChangeDispatcher(this.appEventRepositoryProvider.get());
    }

    /** J49: the package receivers' app changes, each posted on the bus as a changed app (a monitor service handler). */
    public final AppEventsListener getAppEventsListener() {
        return new AppEventsListener(this.contextModule.getContext(), this.getInstalledAppUseCaseProvider.get(),
                getAsyncFlagChecker(), new AppChangeStatusMapper(), this.eventBusModule.getEventBus());
    }

    /** J49: each changed app on the bus reported with the app rule its holder carries (a monitor service handler). */
    public final AppChangeListener getAppChangeListener() {
        return new AppChangeListener(this.eventBusModule.getEventBus(), new ChangedAppEventHandler(
                getRegisterChangedAppEventUseCase(), getChangedAppsUseCase(),
                AppComponentHolder.INSTANCE.getAssignablesComponent().getSourceHolderRepositoryFactory(),
                new AssignableAppRuleMapper()));
    }

    /** The app rules changed apps no longer satisfy, queued again (J49 after a change). */
    public final ChangedAppsUseCase getChangedAppsUseCase() {
        AppServices assignables = AppComponentHolder.INSTANCE.getAssignablesComponent();
        return new ChangedAppsHandler(assignables.getSourceHolderRepositoryFactory(), assignables.getAssignableQueue(),
                new AssignableAppRuleMapper(), this.infoModule.getMonitorInfo(), this.infoModule.getKnoxInfo(),
                this.userManagedAppRepositoryProvider.get(), this.checkIsAppInstalledUseCaseProvider.get(),
                getCheckIsAppEnabledUseCase());
    }

    /** The app events reported to the server (installs, removals, their errors). */
    public final AppRegistrationListener getAppEventRepository() {
        return this.appEventRepositoryProvider.get();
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

    @Override
    public final AsyncFlagChecker getAsyncFlagChecker() {
        return new UpdateAppInfoCacheUseCaseImpl(this.cachedAppInfoProvider.get());
    }

    /**
     * eventBus is written before monitorInfo is fetched. If getMonitorInfo() returns null, the
     * throw leaves the receiver holding the bus but not the monitor info. A null receiver throws
     * on the first field write.
     */
    public final void injectPackageEventReceiver(AppInstallReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }

    /**
     * The same partial state applies as for the package receiver: the bus is set before the
     * monitor info check can throw.
     */
    public final void injectPermissionEventReceiver(PackageChangeReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }

    public final void injectRequestUnknownSourcesPermissionActivity(RequestUnknownSourcesPermissionActivity activity) {
        // This hands the activity the component-wide checker from the memoized provider. No null
        // check is added here, and a null activity throws on the field write.
        activity.presenter = this.unknownSourcesPermissionCheckerProvider.get();
    }
}
