package unnamed;

import android.content.Context;

import java.util.Objects;

import androidx.room.Room;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSourceImpl;
import ru.nortezo.mcc.applications.data.component.MonitorComponentRepositoryImpl;
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSourceImpl;
import ru.nortezo.mcc.applications.data.apk.datasource.room.AppsInfoDb;
import ru.nortezo.mcc.applications.data.apk.repository.ApkInfoRepositoryImpl;
import ru.nortezo.mcc.applications.data.apk.repository.ApkRepositoryImpl;
import ru.nortezo.mcc.applications.data.apk.repository.RemoteApkRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.repository.ApplicationResolutionRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSource;
import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedApplicationDb;
import ru.nortezo.mcc.applications.data.application.repository.UserManagedAppRepositoryImpl;
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapperImpl;
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity;
import ru.nortezo.mcc.applications.model.AppRule;
import ru.nortezo.mcc.applications.model.InstalledApp;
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
 * the class waits in AppManagementComponent.2.java). Objects held in memoizing provider fields exist once
 * per component instance.
 */
public final class AppManagementComponent implements CoreModule {
    public final EventBusModule eventBusModule;
    public final DeviceInfoModule2 infoModule;
    public final ContextModule2 contextModule;
    /** The first commit's provider methods of the applications graph (each call builds a new object). */
    private final AppManagementModule dm = new AppManagementModule();
    /** The context and Knox info as the module's merged providers take them. */
    private final Provider<Context> contextProvider;
    private final Provider<KnoxInfo> knoxInfoProvider;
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
    public Provider<UserManagedAppDataSource> userManagedAppDataSourceProvider;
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
    public Provider<AppStateSupervisorResolver> appStateSupervisorFactoryProvider;
    public Provider<AppPermissionSupervisorFactory> appPermissionSupervisorFactoryProvider;
    public Provider<AppRuleApplicator> appRuleApplicatorProvider;

    public AppManagementComponent(final EventBusModule eventBusModule, final DeviceInfoModule2 infoModule,
            final ContextModule2 contextModule, final Provider<SendUniversalEventUseCase> sendUniversalEventUseCaseProvider,
            final Provider<NotificationPresenter> notificationPresenterProvider,
            final Provider<MonitorSettingsRepository> monitorSettingsRepositoryProvider,
            final Provider<MdmRequestRepository> mdmRequestRepositoryProvider,
            final Provider<AdvancedDeviceInfo> advancedDeviceInfoProvider) {
        this.eventBusModule = eventBusModule;
        this.infoModule = infoModule;
        this.contextModule = contextModule;
        this.contextProvider = contextModule::getContext;
        this.knoxInfoProvider = infoModule::getKnoxInfo;
        this.unknownSourcesPermissionCheckerProvider = DoubleCheck.provider(
                (Provider<UnknownSourcesPermissionPresenter>) () -> dm.provideUnknownSourcesPermissionPresenter(contextModule.getContext()));
        this.frameworkApiResolverProvider = DoubleCheck.provider(
                (Provider<FrameworkApiResolver3>) new MonitorComponentFactory(new DeviceInfoFactory(), infoModule)::supply);
        this.commonAppInfoProvider = DoubleCheck.provider(
                (Provider<AppInfoProvider>) () -> dm.provideCommonAppInfoProvider(contextModule.getContext()));
        this.defaultAppInfoProvider = DoubleCheck.provider(new DependencyProvider2(dm, contextProvider, commonAppInfoProvider,
                (Provider<MonitorInfo>) infoModule::getMonitorInfo, 1));
        this.knoxAppInfoProvider = DoubleCheck.provider((Provider<InstalledAppRepository>) () -> dm.provideKnoxAppInfoProvider(
                contextModule.getContext(), commonAppInfoProvider.get(), infoModule.getKnoxInfo(), infoModule.getMonitorInfo()));
        this.appInfoProviderFactoryProvider = DoubleCheck.provider((Provider<AppInfoProviderFactory>) () ->
                dm.provideAppInfoProviderFactory(frameworkApiResolverProvider.get(), defaultAppInfoProvider.get(), knoxAppInfoProvider.get()));
        this.cachedAppInfoProvider = DoubleCheck.provider(
                (Provider<CachedAppInfoProvider>) () -> dm.provideAppInfoProvider(appInfoProviderFactoryProvider.get()));
        this.installedAppsProvider = DoubleCheck.provider((Provider<InstalledAppsProvider>) () ->
                dm.provideAppInfoProviderCoordinator(appInfoProviderFactoryProvider.get(), cachedAppInfoProvider.get()));
        this.appLauncherFactoryProvider = DoubleCheck.provider(new DependencyProvider2(dm, frameworkApiResolverProvider,
                (Provider<CommonAppLauncher>) () -> dm.provideCommonAppLauncher(contextModule.getContext(), dm.provideComponentMapper(), infoModule.getMonitorInfo()),
                (Provider<KnoxAppLauncher>) () -> dm.provideKnoxAppLauncher(contextModule.getContext(), infoModule.getKnoxInfo()), 0));
        this.checkIsAppInstalledUseCaseProvider = DoubleCheck.provider(
                (Provider<CheckIsAppInstalledUseCase>) () -> dm.provideCheckIsAppInstalledUseCase(cachedAppInfoProvider.get()));
        this.getInstalledAppUseCaseProvider = DoubleCheck.provider(
                (Provider<GetInstalledAppUseCase>) () -> dm.provideGetInstalledAppUseCase(cachedAppInfoProvider.get()));
        this.userManagedApplicationDbProvider = DoubleCheck.provider(
                (Provider<UserManagedApplicationDb>) () -> dm.provideUserManagedApplicationDb(contextModule.getContext()));
        this.userManagedAppDataSourceProvider = DoubleCheck.provider(new ModuleProvider2(dm, this.userManagedApplicationDbProvider, 2));
        this.userManagedAppRepositoryProvider = DoubleCheck.provider((Provider<UserManagedAppRepository>) () ->
                dm.provideUserManagedAppRepository(dm.provideAppRuleToUserManagedAppStateMapper(),
                        userManagedAppDataSourceProvider.get(), notificationPresenterProvider.get()));
        this.appEventRepositoryProvider = DoubleCheck.provider((Provider<AppRegistrationListener>) () -> new AppEventRepositoryImpl(
                new InstalledAppToAppAttributesDataMapperImpl(), new InstalledAppToAppAttributesFullDataMapperImpl(),
                new InstalledAppToAppListAttributesDataMapperImpl(), new AppRuleToAppAttributesDataMapperImpl(),
                new AppRuleToAppAttributesMapperImpl(), new UserAppStateToAppAttributesDataMapperImpl(),
                sendUniversalEventUseCaseProvider.get(), monitorSettingsRepositoryProvider.get()));
        this.zebraInfoProvider = DoubleCheck.provider(
                (Provider<ZebraInfo>) () -> new ZebraEmdkChecker(new WifiNetworkProviderImpl(contextModule.getContext())));
        // App configs (App Restrictions) and app data: the owner, Knox or unprivileged supervisor.
        this.appCacheSupervisorFactoryProvider = DoubleCheck.provider((Provider<AppCacheSupervisorFactory>) () -> dm.provideAppCacheSupervisorFactory(
                new ApiResolutionFactoryImpl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                dm.provideDefaultAppCacheSupervisor(), dm.provideKnoxAppCacheSupervisor(contextModule.getContext(), infoModule.getKnoxInfo()),
                dm.provideOwnerAppCacheSupervisor(contextModule.getContext())));
        this.checkShouldManageAppsSilentlyUseCaseProvider = DoubleCheck.provider((Provider<CheckShouldManageAppsSilentlyUseCase>) () ->
                dm.provideCheckShouldManageAppsSilentlyUseCase(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()));
        this.packageSupervisorFactoryProvider = DoubleCheck.provider((Provider<PackageSupervisorFactory>) () -> {
            final PolicyManager appRestrictionWrapper = dm.provideAppRestrictionWrapper();
            final Context context = contextModule.getContext();
            final Provider<ServiceCallback> knoxPackageSupervisor = new DependencyProvider2(dm, contextProvider, knoxInfoProvider,
                    (Provider<PolicyManager>) () -> appRestrictionWrapper, 2);
            return dm.provideAppPackageSupervisorFactory(
                    new ApiResolutionFactoryImpl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                    dm.provideOwnerPackageSupervisor(context, appRestrictionWrapper),
                    knoxPackageSupervisor.get(),
                    dm.provideZebraPackageSupervisor(checkIsAppInstalledUseCaseProvider.get(), new WifiNetworkProviderImpl(context),
                            new ProfileXmlBuilder(), new ZebraResultMapperImpl(), context, appRestrictionWrapper),
                    dm.provideAdminPackageSupervisor(context));
        });
        final Provider<OwnerAppRestrictionSupervisor> ownerAppRestrictionSupervisorProvider = new ModuleProvider2(dm, contextProvider, 1);
        this.appsManagementRestrictionsPolicyProvider = DoubleCheck.provider((Provider<ToggleControl>) () ->
                dm.provideAppsManagementRestrictionsPolicy(dm.provideAppRestrictionSupervisorFactory(frameworkApiResolverProvider.get(),
                        dm.provideKnoxAppRestrictionSupervisor(contextModule.getContext()),
                        ownerAppRestrictionSupervisorProvider.get()),
                        new KnoxApplicationPolicy(contextModule.getContext(), infoModule.getKnoxInfo())));
        this.installApplicationUseCaseProvider = DoubleCheck.provider((Provider<InstallApplicationUseCase>) () ->
                dm.provideInstallApplicationUseCase(packageSupervisorFactoryProvider.get(),
                        dm.provideApkValidator(contextModule.getContext()), appsManagementRestrictionsPolicyProvider.get(),
                        infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), infoModule.getDeviceInfo(), zebraInfoProvider.get()));
        this.uninstallApplicationUseCaseProvider = DoubleCheck.provider((Provider<UninstallApplicationUseCase>) () ->
                dm.provideUninstallApplicationUseCase(dm.provideCheckIsAppActiveAdminUseCase(commonAppInfoProvider.get()),
                        packageSupervisorFactoryProvider.get(), appsManagementRestrictionsPolicyProvider.get(),
                        infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), infoModule.getDeviceInfo(), zebraInfoProvider.get()));
        this.uninstallApplicationViaAppRuleUseCaseProvider = DoubleCheck.provider((Provider<UninstallApplicationViaAppRuleUseCase>) () ->
                dm.provideUninstallApplicationViaAppRuleUseCase(checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        userManagedAppRepositoryProvider.get(), uninstallApplicationUseCaseProvider.get(),
                        new AppUninstallErrorRecorder(appEventRepositoryProvider.get())));
        // The corporate APKs: downloaded from the MDM server into the cache directory (resumed
        // from what is cached, per the download info kept in apps_info_cache.db).
        this.appsInfoDbProvider = DoubleCheck.provider((Provider<AppsInfoDb>) () -> dm.provideAppsInfoDb(contextModule.getContext()));
        this.apkRepositoryProvider = DoubleCheck.provider((Provider<ApkRepository>) () -> dm.provideApkRepository(
                dm.provideCacheApkDataSource(contextModule.getContext().getCacheDir()),
                dm.provideRemoteApkDataSource(mdmRequestRepositoryProvider.get())));
        this.fetchCorporateApkUseCaseProvider = DoubleCheck.provider((Provider<FetchCorporateApkUseCase>) () ->
                dm.provideFetchCorporateApkUseCase(dm.provideRetrieveApkUseCase(dm.provideDownloadApkUseCase(apkRepositoryProvider.get()),
                        dm.provideRemoteApkRepository(mdmRequestRepositoryProvider.get()),
                        dm.provideApkInfoRepository(dm.provideApkInfoDataSource(appsInfoDbProvider.get())), apkRepositoryProvider.get()),
                        appEventRepositoryProvider.get(), monitorSettingsRepositoryProvider.get(), ProvidesDispatcher.provideApkDownloadUrlUseCase(dm)));
        this.installApplicationViaAppRuleUseCaseProvider = DoubleCheck.provider((Provider<InstallApplicationViaAppRuleUseCase>) () ->
                dm.provideInstallApplicationViaAppRuleUseCase(dm.provideApkValidator(contextModule.getContext()),
                        fetchCorporateApkUseCaseProvider.get(), checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        userManagedAppRepositoryProvider.get(), installApplicationUseCaseProvider.get(),
                        new AppInstallErrorReporterImpl(appEventRepositoryProvider.get()), getMaybeDeleteApkUseCase(),
                        dm.provideAvailableSpaceExceptionMessageMapper(advancedDeviceInfoProvider.get())));
        // App rules: app state (hidden/enabled) and permissions through the owner, Knox, system or default API.
        final Provider<AppStateSupervisor> knoxAppStateSupervisorProvider = new ModuleProvider4(dm, contextProvider, knoxInfoProvider, 0);
        final Provider<ScopedHandle> defaultAppStateSupervisorProvider = new ProvidesDispatcher(dm, 2);
        this.appStateSupervisorFactoryProvider = DoubleCheck.provider((Provider<AppStateSupervisorResolver>) () -> dm.provideAppStateSupervisorFactory(
                new ApiResolutionFactoryImpl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                dm.provideOwnerAppStateSupervisor(contextModule.getContext()), knoxAppStateSupervisorProvider.get(),
                dm.provideSystemAppStateSupervisor(contextModule.getContext(), infoModule.getMonitorInfo()), defaultAppStateSupervisorProvider.get()));
        this.appPermissionSupervisorFactoryProvider = DoubleCheck.provider((Provider<AppPermissionSupervisorFactory>) () -> dm.provideAppPermissionSupervisorFactory(
                new ApiResolutionFactoryImpl(infoModule.getMonitorInfo(), infoModule.getKnoxInfo(), zebraInfoProvider.get()),
                dm.provideVersionAwareAppPermissionSupervisor(contextModule.getContext()),
                dm.provideKnoxAppPermissionSupervisor(contextModule.getContext(), infoModule.getKnoxInfo()), dm.provideDefaultAppPermissionSupervisor()));
        // The applicator of app rules (the synchronisation's type 1 assignables); the kiosk use cases and the stored
        // holders are read from the screen-lock and assignables components, built after this one.
        this.appRuleApplicatorProvider = DoubleCheck.provider(new SwitchProvider(new ApplicatorModule(), advancedDeviceInfoProvider,
                () -> getApplyCorporateAppRuleUseCase(), () -> getApplyPublicAppRuleUseCase(), AssignableAppRuleMapper::new,
                () -> getRemoveAppRuleUseCase(), () -> Injector.INSTANCE.getMaybeStartKnoxContainerAppsPollingUseCase(),
                () -> AppComponentHolder.INSTANCE.getAssignablesComponent().getSourceHolderRepositoryFactory(),
                () -> AppComponentHolder.INSTANCE.getScreenComponent().getCurrentKioskScreenLockConfigUseCase(),
                () -> AppComponentHolder.INSTANCE.getScreenComponent().getCheckIsKioskScreenLockActiveUseCase(),
                () -> AppComponentHolder.INSTANCE.getScreenComponent().getLockScreenUseCase(), 0));
    }

    public final AppRuleApplicator getAppRuleApplicator() {
        return this.appRuleApplicatorProvider.get();
    }

    @Override
    public final ApkInfoRepository getApkInfoRepository() {
        return dm.provideApkInfoRepository(dm.provideApkInfoDataSource(appsInfoDbProvider.get()));
    }

    @Override
    public final KnoxAppRestrictionSupervisor getKnoxAppRestrictionSupervisor() {
        return dm.provideKnoxAppRestrictionSupervisor(contextModule.getContext());
    }

    @Override
    public final OwnerAppRestrictionSupervisor getOwnerAppRestrictionSupervisor() {
        return dm.provideOwnerAppRestrictionSupervisor(contextModule.getContext());
    }

    /** The system apps and components a managed device keeps hidden (ServiceFactoryModule.createAppStateSupervisor). */
    public final ForbiddenAppsPolicy getForbiddenAppsPolicy() {
        return new ServiceFactoryModule().createAppStateSupervisor(this.appStateSupervisorFactoryProvider.get(),
                getComponentStateSupervisor());
    }

    /** Enables or disables a component of this app (owner or Knox API). */
    public final ComponentStateController getComponentStateSupervisor() {
        final Provider<ComponentStateController> provider = new ModuleProvider4(dm, contextProvider, knoxInfoProvider, 1);
        return provider.get();
    }

    public final CheckShouldManageAppsSilentlyUseCase getCheckShouldManageAppsSilentlyUseCase() {
        return this.checkShouldManageAppsSilentlyUseCaseProvider.get();
    }

    public final MonitorComponentRepository getMonitorComponentRepository() {
        return dm.provideMonitorComponentRepository(contextModule.getContext());
    }

    /** The monitor's own manifest components switched on or off (the boot ones or the rest). */
    public final ComponentUpdater getComponentStateManager() {
        return dm.provideComponentStateManager(dm.provideMonitorComponentRepository(contextModule.getContext()),
                getComponentStateSupervisor());
    }

    /** Whether unknown sources are allowed, read through the Knox or the owner restriction supervisor. */
    public final UnknownSourcesConfigProvider getKnoxOwnerAdapter() {
        return dm.provideKnoxOwnerAdapter(dm.provideKnoxAppRestrictionSupervisor(contextModule.getContext()),
                dm.provideOwnerAppRestrictionSupervisor(contextModule.getContext()));
    }

    /** The open installer (the apps screen's): an APK installed, then deleted, or an app removed. */
    public final AppInstaller getApkInstaller() {
        return dm.provideApkInstaller(appsManagementRestrictionsPolicyProvider.get(), unknownSourcesPermissionCheckerProvider.get(),
                packageSupervisorFactoryProvider.get(), infoModule.getMonitorInfo(), contextModule.getContext(), getMaybeDeleteApkUseCase());
    }

    public final EnableApplicationUseCase getEnableApplicationUseCase() {
        return dm.provideEnableApplicationUseCase(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    public final DisableApplicationUseCase getDisableApplicationUseCase() {
        return dm.provideDisableApplicationUseCase(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    @Override
    public final CheckIsAppEnabledUseCase getCheckIsAppEnabledUseCase() {
        return dm.provideCheckIsAppEnabledUseCase(this.appStateSupervisorFactoryProvider.get(), this.infoModule.getMonitorInfo());
    }

    public final CheckAppIsSystemUseCase getCheckAppIsSystemUseCase() {
        return dm.provideCheckAppIsSystemUseCase(this.commonAppInfoProvider.get());
    }

    /** The monitor's own uninstall request: the system's uninstall screen for this package. */
    public final UninstallSelfUseCase getUninstallMonitorUseCase() {
        return dm.provideUninstallMonitorUseCase(new MonitorPackageProvider(this.infoModule.getMonitorInfo()),
                dm.provideRequestAppUninstallUseCase(dm.provideAppUninstallRequester(this.contextModule.getContext())));
    }

    public final CheckIsItselfUseCase getCheckIsItselfUseCase() {
        return dm.provideCheckIsItselfUseCase(new MonitorPackageProvider(this.infoModule.getMonitorInfo()));
    }

    public final ApplyBatteryOptimizationsStateUseCase getApplyBatteryOptimizationsStateUseCase() {
        BatteryModule battery = new BatteryModule();
        return battery.createBatteryApi(battery.createBatteryApiResolution(this.frameworkApiResolverProvider.get(), battery.createDefaultBatteryApi(),
                battery.createKnoxBatteryApi(this.contextModule.getContext(), this.infoModule.getKnoxInfo())));
    }

    public final GrantDeclaredPermissionsForAppUseCase getGrantDeclaredPermissionsForAppUseCase() {
        AppPermissionSupervisorFactory factory = this.appPermissionSupervisorFactoryProvider.get();
        return dm.provideGrantDeclaredPermissionsForAppUseCase(this.checkIsAppInstalledUseCaseProvider.get(),
                dm.provideGetDeclaredPermissionsUseCase(factory), dm.provideGetGrantedPermissionsUseCase(factory), dm.provideGrantPermissionUseCase(factory));
    }

    public final ApplyCorporateAppRuleUseCase getApplyCorporateAppRuleUseCase() {
        return dm.provideAppManagementCoordinator(getApplyBatteryOptimizationsStateUseCase(), getCheckAppIsSystemUseCase(),
                getCheckIsAppEnabledUseCase(), this.checkIsAppInstalledUseCaseProvider.get(),
                dm.provideCheckIsUserManagedAppUseCase(this.userManagedAppRepositoryProvider.get()), getCheckIsItselfUseCase(),
                getDisableApplicationUseCase(), getEnableApplicationUseCase(), new MonitorPackageProvider(this.infoModule.getMonitorInfo()),
                this.getInstalledAppUseCaseProvider.get(), getGrantDeclaredPermissionsForAppUseCase(),
                this.installApplicationViaAppRuleUseCaseProvider.get(),
                dm.provideReinstallApplicationViaAppRuleUseCase(this.fetchCorporateApkUseCaseProvider.get(), this.checkShouldManageAppsSilentlyUseCaseProvider.get(),
                        this.userManagedAppRepositoryProvider.get(), this.installApplicationViaAppRuleUseCaseProvider.get(),
                        this.uninstallApplicationViaAppRuleUseCaseProvider.get()),
                this.uninstallApplicationViaAppRuleUseCaseProvider.get(), this.userManagedAppRepositoryProvider.get());
    }

    public final ApplyPublicAppRuleUseCase getApplyPublicAppRuleUseCase() {
        EnableApplicationUseCase enable = getEnableApplicationUseCase();
        return dm.provideAppEnablementCoordinator(getApplyBatteryOptimizationsStateUseCase(), getCheckAppIsSystemUseCase(),
                getCheckIsAppEnabledUseCase(), this.checkIsAppInstalledUseCaseProvider.get(), getCheckIsItselfUseCase(),
                getDisableApplicationUseCase(), enable,
                dm.provideEnableOrInstallAppWithoutApkUseCase(this.checkIsAppInstalledUseCaseProvider.get(),
                        dm.provideInstallAppWithoutApkUseCase(this.packageSupervisorFactoryProvider.get()), enable),
                this.uninstallApplicationViaAppRuleUseCaseProvider.get());
    }

    /** Lifts an app rule: the APK dropped, the app's data wiped, the app removed or (system app) its update removed. */
    @Override
    public final AppRuleHandler getRemoveAppRuleUseCase() {
        return dm.provideUninstallOrDisableAppUseCase(getCheckAppIsSystemUseCase(), getCheckIsAppEnabledUseCase(),
                this.checkIsAppInstalledUseCaseProvider.get(), getCheckIsItselfUseCase(), getDisableApplicationUseCase(),
                getMaybeDeleteApkUseCase(),
                this.infoModule.getMonitorInfo(), dm.provideUninstallAppLatestUpdateUseCase(this.packageSupervisorFactoryProvider.get()),
                getEnableApplicationUseCase(), this.uninstallApplicationViaAppRuleUseCaseProvider.get(), getWipeAppDataUseCase(),
                this.userManagedAppRepositoryProvider.get());
    }

    /** Drops an app rule's downloaded APK (after its install, or when the rule is lifted). */
    public final RuleConsumer getMaybeDeleteApkUseCase() {
        final Provider<RuleConsumer> provider = new ModuleProvider4(dm, new ProvidesDispatcher(dm, 3), this.apkRepositoryProvider, 2);
        return provider.get();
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
        return dm.provideProvideAppCacheManager(this.appCacheSupervisorFactoryProvider.get());
    }

    public final WipeAppDataUseCase getWipeAppDataUseCase() {
        return dm.provideWipeAppDataUseCase(this.appCacheSupervisorFactoryProvider.get());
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

    @Override
    public final ComponentUpdater getTelemetrySource() {
        return getComponentStateManager();
    }

    /** Each changed app reported to the server as its install, removal or state change event. */
    public final RegisterChangedAppEventUseCase getRegisterChangedAppEventUseCase() {
        return new AppChangeDispatcher(this.appEventRepositoryProvider.get());
    }

    /** The package receivers' app changes, each posted on the bus as a changed app (a monitor service handler). */
    public final AppEventsListener getAppEventsListener() {
        final Provider<AppChangeStatusCallback> appStatusMapperProvider = new ProvidesDispatcher(dm, 0);
        return dm.provideAppStatusMonitor(this.contextModule.getContext(), this.getInstalledAppUseCaseProvider.get(),
                getAsyncFlagChecker(), appStatusMapperProvider.get(), this.eventBusModule.getEventBus());
    }

    /** Each changed app on the bus reported with the app rule its holder carries (a monitor service handler). */
    public final AppChangeListener getAppChangeListener() {
        return new ServiceProviderModule().provideAppChangeHandler(this.eventBusModule.getEventBus(), new ChangedAppEventHandler(
                getRegisterChangedAppEventUseCase(), Injector.INSTANCE.getRootCheckPolicy(), getChangedAppsUseCase(),
                AppComponentHolder.INSTANCE.getAssignablesComponent().getSourceHolderRepositoryFactory(),
                new AssignableAppRuleMapper()));
    }

    /** The app rules changed apps no longer satisfy, queued again after a change. */
    public final ChangedAppsUseCase getChangedAppsUseCase() {
        AppServices assignables = AppComponentHolder.INSTANCE.getAssignablesComponent();
        return new ChangedAppsHandler(assignables.getSourceHolderRepositoryFactory(), assignables.getAssignableQueue(),
                new AssignableAppRuleMapper(), this.infoModule.getMonitorInfo(), this.infoModule.getKnoxInfo(),
                this.userManagedAppRepositoryProvider.get(), this.checkIsAppInstalledUseCaseProvider.get(),
                getCheckIsAppEnabledUseCase());
    }

    /** The app rules' installed-app form (the app rule synchroniser's). */
    @Override
    public final Mapper<AppRule, InstalledApp> getStorageSource() {
        return new InstalledAppMapper();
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

    /** The installed apps list the get-installed-apps command answers with. */
    @Override
    public final InstalledAppsProvider getInstalledAppsProvider() {
        return this.installedAppsProvider.get();
    }

    /** The app launcher the start-app command runs. */
    @Override
    public final AppLauncherFactory getAppLauncherFactory() {
        return this.appLauncherFactoryProvider.get();
    }

    @Override
    public final ApplicationResolutionRepository getAppStateSource() {
        return dm.provideApplicationResolutionRepository(this.contextModule.getContext(), this.infoModule.getDeviceInfo());
    }

    @Override
    public final AsyncFlagChecker getAsyncFlagChecker() {
        return dm.provideUpdateAppInfoCacheUseCase(this.cachedAppInfoProvider.get());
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
