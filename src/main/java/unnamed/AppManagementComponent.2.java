/*
 * AppManagementComponent as written (not built; its built part is AppManagementComponent.java): the bindings whose
 * module methods, factories and sources are written nowhere (about 100 types). They join the built
 * class as they come in (userManagedAppDataSourceProvider has, as ModuleProvider2 2).
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSource;
import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSource;
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSource;
import ru.nortezo.mcc.applications.data.apk.datasource.room.AppsInfoDb;
import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedApplicationDb;
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapper;
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.notification.NotificationPresenter;

/**
 * Wires the application-management graph from the given modules. Objects held in memoized provider
 * fields exist once per component instance, and everything built by a get...() method that calls
 * appModule is rebuilt on each call.
 */
public final class AppManagementComponent implements CoreModule {
    public final MdmModule mdmModule;
    public final PnModule deviceModule;
    public final NotificationPresenterProvider notificationModule;
    public final DataModule dataModule;
    public final MonitorComponents settingsModule;
    public final AppManagementModule appModule;
    public final ContextModule2 contextModule;
    public final DeviceInfoModule2 infoModule;
    public ContextProviderImpl contextProvider;
    public SystemInfoProviderImpl2 knoxInfoProvider;
    public FeatureProviderImpl zebraInfoProvider;
    public Provider<ApkInfoDataSource> providesApkDataSourceProvider;
    public Provider<ApkInfoRepository> monitorDataProvider;
    public DataSourceProviderImpl dataSourceProvider;
    public Provider<AppInfoProvider> appInfoProvider;
    public MonitorInfoProviderImpl monitorInfoProvider;
    public Provider<AppInfoResolver> appInfoResolverProvider;
    public Provider<InstalledAppRepository> installedAppRepositoryProvider;
    public Provider<AppPermissionSupervisor> appPermissionSupervisorProvider;
    public ApkInfoDataSourceFactory permissionStatsFactory;
    public AppsInfoDbFactory installStatsFactory;
    public ProvidesDispatcher reportSettingsFactory;
    public EventBusProviderImpl eventBusProvider;
    public Provider<AnalyticsReporter> analyticsReporterProvider;
    public ProvidesDispatcher appStateSettingsFactory;
    public Provider<AppStateLocalSource> appStateLocalSourceProvider;
    public AppStateKnoxSourceFactory appStateKnoxSourceFactory;
    public Provider<AppStateRepository> appStateRepositoryProvider;
    public Provider<PermissionPolicySource> permissionPolicySourceProvider;
    public Provider<PermissionSource> permissionSourceProvider;
    public Provider<PermissionStorage> permissionStorageProvider;
    public Provider<PermissionRepository> permissionRepositoryProvider;
    public UserManagedApplicationDbFactory enablementLocalSourceFactory;
    public InstallResultStorageFactory enablementKnoxSourceFactory;
    public AppVisibilityKnoxSourceFactory enablementMonitorSourceFactory;
    public ProvidesDispatcher enablementSettingsFactory;
    public Provider<AppEnablementRepository> appEnablementRepositoryProvider;
    public Provider<InstallResultStorage> installResultStorageProvider;
    public CacheDirProviderImpl cacheDirProvider;
    public Provider<CacheApkDataSource> cacheApkDataSourceProvider;
    public Provider<AppVisibilityLocalSource> appVisibilityLocalSourceProvider;
    public Provider<AppVisibilityKnoxSource> appVisibilityKnoxSourceProvider;
    public Provider<AppVisibilityPolicySource> appVisibilityPolicySourceProvider;
    public Provider<AppVisibilityRepository> appVisibilityRepositoryProvider;
    public Provider<AppRuleState> appRuleStateProvider;
    public RestrictionKnoxSourceFactory appRuleLocalSourceFactory;
    public AppInfoResolverFactory appRuleKnoxSourceFactory;
    public ApkInfoRepositoryFactory appRulePermissionSourceFactory;
    public SessionProviderImpl zebraManagerWrapperProvider;
    public ConfigProviderImpl zebraDeviceProfileProvider;
    public AppRuleSourceFactory appRuleSourceFactory;
    public AppsInfoDbFactory appRuleDefaultSourceFactory;
    public Provider<AppRuleRepository> appRuleRepositoryProvider;
    public UserManagedAppDataSourceFactory installPermissionFactory;
    public ProvidesDispatcher installSettingsFactory;
    public MdmRepositoryProviderImpl mdmRequestRepositoryProvider;
    public AppsInfoDbFactory remoteApkSourceFactory;
    public RestrictionKnoxSourceFactory apkSourceFactory;
    public InstallResultStorageFactory apkLoaderFactory;
    public Provider<AppInstallCoordinator> appInstallCoordinatorProvider;
    public Provider<RestrictionDefaultSource> restrictionDefaultSourceProvider;
    public Provider<RestrictionKnoxSource> restrictionKnoxSourceProvider;
    public Provider<RestrictionLocalSource> restrictionLocalSourceProvider;
    public Provider<RestrictionRepository> restrictionRepositoryProvider;
    public Provider<AppUsageTracker> appUsageTrackerProvider;
    public Provider<PermissionsSynchronizer> permissionsSynchronizerProvider;

    /**
     * resultSupplierModule and zebraModule are reached only through the provider wrappers built
     * below. The constructor body calls no module getter itself, so a module that returns null
     * fails later, inside a getter or a get().
     */
    public AppManagementComponent(
            final AppManagementModule dependencyModule,
            final ResultSupplier resultSupplierModule,
            final ContextModule2 contextModule,
            final DataModule dataModule,
            final MonitorComponents settingsModule,
            final EventBusModule eventBusModule,
            final PnModule deviceModule,
            final DeviceInfoModule2 infoModule,
            final MdmModule mdmModule,
            final NotificationPresenterProvider notificationModule,
            final ZebraModule zebraModule) {
        this.appModule = dependencyModule;
        this.dataModule = dataModule;
        this.settingsModule = settingsModule;
        this.mdmModule = mdmModule;
        this.deviceModule = deviceModule;
        this.notificationModule = notificationModule;
        this.contextModule = contextModule;
        this.infoModule = infoModule;
        this.contextProvider = new ContextProviderImpl(contextModule);
        this.knoxInfoProvider = new SystemInfoProviderImpl2(infoModule);
        this.providesApkDataSourceProvider = DoubleCheck.provider(new ApkInfoDataSourceFactory(dependencyModule, this.appsInfoDbProvider, 0));
        this.monitorDataProvider = DoubleCheck.provider(new ApkInfoRepositoryFactory(dependencyModule, this.providesApkDataSourceProvider, 0));
        // This provider is not memoized. resultSupplier.supply() runs on every get(), so each
        // repository factory that asks for a DataSourceProvider may be handed a different object.
        this.dataSourceProvider = new DataSourceProviderImpl(resultSupplierModule);
        this.appInfoProvider = DoubleCheck.provider(new ApkInfoDataSourceFactory(dependencyModule, this.contextProvider, 3));
        this.monitorInfoProvider = new MonitorInfoProviderImpl(infoModule);
        this.appInfoResolverProvider = DoubleCheck.provider(new AppInfoResolverFactory(dependencyModule, this.contextProvider, this.appInfoProvider, this.monitorInfoProvider, 1));
        this.installedAppRepositoryProvider = DoubleCheck.provider(new InstalledAppRepositoryFactory(dependencyModule, this.contextProvider, this.appInfoProvider, this.knoxInfoProvider, this.monitorInfoProvider, 0));
        // This one supervisor feeds both stats factories, the rule permission source, and the
        // installed, system and permission use cases. Because it is memoized, all of them see the
        // same instance.
        this.appPermissionSupervisorProvider = DoubleCheck.provider(new ApkInfoDataSourceFactory(dependencyModule, this.appInfoProviderFactoryProvider, 2));
        // The stats factories and the ProvidesDispatcher settings factories are not
        // memoize-wrapped, so a consumer calling get() on them receives whatever the factory
        // builds on that call. Only the memoized fields guarantee one shared instance per
        // component.
        this.permissionStatsFactory = new ApkInfoDataSourceFactory(dependencyModule, this.appPermissionSupervisorProvider, 4);
        this.installStatsFactory = new AppsInfoDbFactory(dependencyModule, this.appPermissionSupervisorProvider, 5);
        this.reportSettingsFactory = new ProvidesDispatcher(dependencyModule, 0);
        this.eventBusProvider = new EventBusProviderImpl(eventBusModule);
        this.analyticsReporterProvider = DoubleCheck.provider(new AnalyticsReporterFactory(dependencyModule, this.contextProvider, this.permissionStatsFactory, this.installStatsFactory, this.reportSettingsFactory, this.eventBusProvider, 0));
        this.appStateSettingsFactory = new ProvidesDispatcher(dependencyModule, 1);
        this.appStateLocalSourceProvider = DoubleCheck.provider(new AppStateLocalSourceFactory(dependencyModule, this.contextProvider, this.appStateSettingsFactory, this.monitorInfoProvider, 1));
        this.appStateKnoxSourceFactory = new AppStateKnoxSourceFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, 3);
        this.appStateRepositoryProvider = DoubleCheck.provider(new AppInfoResolverFactory(dependencyModule, this.dataSourceProvider, this.appStateLocalSourceProvider, this.appStateKnoxSourceFactory, 0));
        this.permissionPolicySourceProvider = DoubleCheck.provider(new PermissionPolicySourceFactory(dependencyModule, 4));
        this.permissionSourceProvider = DoubleCheck.provider(new AppsInfoDbFactory(dependencyModule, this.contextProvider, 2));
        this.permissionStorageProvider = DoubleCheck.provider(new UserManagedAppDataSourceFactory(dependencyModule, this.contextProvider, 1));
        this.permissionRepositoryProvider = DoubleCheck.provider(new PermissionRepositoryFactory(dependencyModule, this.dataSourceProvider, this.permissionPolicySourceProvider, this.permissionSourceProvider, this.permissionStorageProvider, 0));
        this.enablementLocalSourceFactory = new UserManagedApplicationDbFactory(dependencyModule, this.contextProvider, 2);
        this.enablementKnoxSourceFactory = new InstallResultStorageFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, 2);
        this.enablementMonitorSourceFactory = new AppVisibilityKnoxSourceFactory(dependencyModule, this.contextProvider, this.monitorInfoProvider, 1);
        this.enablementSettingsFactory = new ProvidesDispatcher(dependencyModule, 2);
        this.appEnablementRepositoryProvider = DoubleCheck.provider(new AnalyticsReporterFactory(dependencyModule, this.dataSourceProvider, this.enablementLocalSourceFactory, this.enablementKnoxSourceFactory, this.enablementMonitorSourceFactory, this.enablementSettingsFactory, 1));
        this.installResultStorageProvider = DoubleCheck.provider(new InstallResultStorageFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, 0));
        this.cacheDirProvider = new CacheDirProviderImpl(contextModule);
        this.cacheApkDataSourceProvider = DoubleCheck.provider(new UserManagedApplicationDbFactory(dependencyModule, this.cacheDirProvider, 1));
        // The same factory class serves several bindings, and the trailing argument is the only
        // thing telling them apart when the other arguments match. Here and for
        // appUsageTrackerProvider the call is ApkInfoDataSourceFactory(dependencyModule,
        // contextProvider, n). With 1 it fills an AppVisibilityLocalSource field, and with 5 an
        // AppUsageTracker field. Keep each number with the field it feeds.
        this.appVisibilityLocalSourceProvider = DoubleCheck.provider(new ApkInfoDataSourceFactory(dependencyModule, this.contextProvider, 1));
        this.appVisibilityKnoxSourceProvider = DoubleCheck.provider(new AppVisibilityKnoxSourceFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, 0));
        this.appVisibilityPolicySourceProvider = DoubleCheck.provider(new AppVisibilityPolicySourceFactory(dependencyModule, 4));
        this.appVisibilityRepositoryProvider = DoubleCheck.provider(new AppVisibilityRepositoryFactory(dependencyModule, this.dataSourceProvider, this.appVisibilityLocalSourceProvider, this.appVisibilityKnoxSourceProvider, this.appVisibilityPolicySourceProvider, 0));
        this.appRuleStateProvider = DoubleCheck.provider(new AppRuleStateFactory(dependencyModule, 0));
        this.appRuleLocalSourceFactory = new RestrictionKnoxSourceFactory(dependencyModule, this.contextProvider, this.appRuleStateProvider, 2);
        this.appRuleKnoxSourceFactory = new AppInfoResolverFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, this.appRuleStateProvider, 2);
        this.appRulePermissionSourceFactory = new ApkInfoRepositoryFactory(dependencyModule, this.appPermissionSupervisorProvider, 1);
        // zebraModule is not kept as a field. These three wrappers are the only path to it, and
        // each reads the module again on every get().
        this.zebraManagerWrapperProvider = new SessionProviderImpl(zebraModule);
        this.zebraDeviceProfileProvider = new ConfigProviderImpl(zebraModule);
        this.zebraInfoProvider = new FeatureProviderImpl(zebraModule);
        this.appRuleSourceFactory = new AppRuleSourceFactory(dependencyModule, this.appRulePermissionSourceFactory, this.zebraManagerWrapperProvider, this.zebraDeviceProfileProvider, this.zebraInfoProvider, this.contextProvider, this.appRuleStateProvider, 0);
        this.appRuleDefaultSourceFactory = new AppsInfoDbFactory(dependencyModule, this.contextProvider, 0);
        this.appRuleRepositoryProvider = DoubleCheck.provider(new AppRuleRepositoryFactory(dependencyModule, this.dataSourceProvider, this.appRuleLocalSourceFactory, this.appRuleKnoxSourceFactory, this.appRuleSourceFactory, this.appRuleDefaultSourceFactory, 1));
        this.installPermissionFactory = new UserManagedAppDataSourceFactory(dependencyModule, this.permissionRepositoryProvider, 0);
        this.installSettingsFactory = new ProvidesDispatcher(dependencyModule, 3);
        this.mdmRequestRepositoryProvider = new MdmRepositoryProviderImpl(mdmModule);
        this.remoteApkSourceFactory = new AppsInfoDbFactory(dependencyModule, this.mdmRequestRepositoryProvider, 3);
        // This pairs the memoized cache source with an unwrapped remote source factory. The remote
        // factory is built on mdmRequestRepositoryProvider, which rereads mdmModule on every
        // get().
        this.apkSourceFactory = new RestrictionKnoxSourceFactory(dependencyModule, this.cacheApkDataSourceProvider, this.remoteApkSourceFactory, 0);
        this.apkLoaderFactory = new InstallResultStorageFactory(dependencyModule, this.installSettingsFactory, this.apkSourceFactory, 1);
        this.appInstallCoordinatorProvider = DoubleCheck.provider(new AppInstallCoordinatorFactory(dependencyModule, this.installPermissionFactory, this.unknownSourcesPermissionCheckerProvider, this.appRuleRepositoryProvider, this.monitorInfoProvider, this.contextProvider, this.apkLoaderFactory));
        this.restrictionDefaultSourceProvider = DoubleCheck.provider(new RestrictionDefaultSourceFactory(dependencyModule, 4));
        this.restrictionKnoxSourceProvider = DoubleCheck.provider(new RestrictionKnoxSourceFactory(dependencyModule, this.contextProvider, this.knoxInfoProvider, 1));
        this.restrictionLocalSourceProvider = DoubleCheck.provider(new ApkInfoRepositoryFactory(dependencyModule, this.contextProvider, 2));
        this.restrictionRepositoryProvider = DoubleCheck.provider(new RestrictionRepositoryFactory(dependencyModule, this.dataSourceProvider, this.restrictionDefaultSourceProvider, this.restrictionKnoxSourceProvider, this.restrictionLocalSourceProvider, 1));
        this.appUsageTrackerProvider = DoubleCheck.provider(new ApkInfoDataSourceFactory(dependencyModule, this.contextProvider, 5));
        this.permissionsSynchronizerProvider = DoubleCheck.provider(new AppVisibilityKnoxSourceFactory(dependencyModule, this.permissionSourceProvider, this.permissionStorageProvider, 2));
    }

    @Override
    public final ClearAppRestrictionsUseCase getClearAppRestrictionsUseCase() {
        ClearAppRestrictionsUseCase useCase = this.appModule.provideClearAppRestrictionsUseCase(this.restrictionRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final UninstallRequestHandler getUninstallRequestHandler() {
        // A new PackageManagerWrapper and PackageUninstaller are built from the context on each
        // call.
        MonitorPackageInfo monitorPackageInfo = this.settingsModule.getMonitorPackageInfo();
        Objects.requireNonNull(monitorPackageInfo, "Cannot return null from a non-@Nullable component method");
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        PackageManagerWrapper packageManagerWrapper = this.appModule.providePackageManagerWrapper(context);
        Objects.requireNonNull(packageManagerWrapper, "Cannot return null from a non-@Nullable @Provides method");
        PackageUninstaller packageUninstaller = this.appModule.providePackageUninstaller(packageManagerWrapper);
        Objects.requireNonNull(packageUninstaller, "Cannot return null from a non-@Nullable @Provides method");
        UninstallRequestHandler handler = this.appModule.provideUninstallRequestHandler(monitorPackageInfo, packageUninstaller);
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    @Override
    public final ThrowableFormatter getThrowableFormatter() {
        BuildInfo buildInfo = this.infoModule.getBuildInfo();
        Objects.requireNonNull(buildInfo, "Cannot return null from a non-@Nullable component method");
        ThrowableFormatter formatter = this.appModule.provideThrowableFormatter(buildInfo);
        Objects.requireNonNull(formatter, "Cannot return null from a non-@Nullable @Provides method");
        return formatter;
    }

    @Override
    public final InstallSessionFactory getInstallSessionFactory() {
        Context context = this.contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        InstallSessionFactory factory = this.appModule.provideInstallSessionFactory(context);
        Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }

    @Override
    public final GrantAppPermissionsUseCase getGrantAppPermissionsUseCase() {
        GrantAppPermissionsUseCase useCase = this.appModule.provideGrantAppPermissionsUseCase(this.appPermissionSupervisorProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final CorporateApkLoader getCorporateApkLoader() {
        ApkFileStorage apkFileStorage = this.appModule.provideApkFileStorage(getApkRepository());
        Objects.requireNonNull(apkFileStorage, "Cannot return null from a non-@Nullable @Provides method");
        MdmRequestRepository repository = this.mdmModule.getMdmRequestRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApkRequestSender apkRequestSender = this.appModule.provideApkRequestSender(repository);
        Objects.requireNonNull(apkRequestSender, "Cannot return null from a non-@Nullable @Provides method");
        // getApkRepository() is called again rather than reusing the result given to
        // provideApkFileStorage. The storage and the loader each get a repository from a separate
        // module call. Both rest on the one memoized CacheApkDataSource.
        CorporateApkLoader loader = this.appModule.provideCorporateApkLoader(apkFileStorage, apkRequestSender, this.monitorDataProvider.get(), getApkRepository());
        Objects.requireNonNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }

    @Override
    public final DeviceSettingsReader getDeviceSettingsReader() {
        DeviceSettings deviceSettings = this.deviceModule.getDeviceSettings();
        Objects.requireNonNull(deviceSettings, "Cannot return null from a non-@Nullable component method");
        DeviceSettingsReader reader = this.appModule.provideDeviceSettingsReader(deviceSettings);
        Objects.requireNonNull(reader, "Cannot return null from a non-@Nullable @Provides method");
        return reader;
    }

    @Override
    public final PackageNameValidator getPackageNameValidator() {
        PackageNameValidator validator = this.appModule.providePackageNameValidator();
        Objects.requireNonNull(validator, "Cannot return null from a non-@Nullable @Provides method");
        return validator;
    }

    @Override
    public final InstallerSourceChecker getInstallerSourceChecker() {
        InstallerSourceChecker checker = this.appModule.provideInstallerSourceChecker();
        Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable @Provides method");
        return checker;
    }

    @Override
    public final AppRuleProcessor getAppRuleProcessor() {
        DataSettings dataSettings = this.dataModule.getDataSettings();
        Objects.requireNonNull(dataSettings, "Cannot return null from a non-@Nullable component method");
        CheckAppIsSystemUseCase checkAppIsSystemUseCase = getCheckAppIsSystemUseCase();
        CheckIsAppEnabledUseCase checkIsAppEnabledUseCase = getCheckIsAppEnabledUseCase();
        CheckIsAppInstalledUseCase checkIsAppInstalledUseCase = getCheckIsAppInstalledUseCase();
        CheckIsItselfUseCase checkIsItselfUseCase = getCheckIsItselfUseCase();
        DisableApplicationUseCase disableApplicationUseCase = getDisableApplicationUseCase();
        EnableApplicationUseCase enableApplicationUseCase = getEnableApplicationUseCase();
        AppRuleReader appRuleReader = this.appModule.provideAppRuleReader(this.appRuleRepositoryProvider.get());
        Objects.requireNonNull(appRuleReader, "Cannot return null from a non-@Nullable @Provides method");
        // getEnableApplicationUseCase() is called again instead of passing
        // enableApplicationUseCase. The two instances wrap the same memoized
        // AppEnablementRepository.
        EnableAppByRuleUseCase enableAppByRuleUseCase = this.appModule.provideEnableAppByRuleUseCase(appRuleReader, getEnableApplicationUseCase());
        Objects.requireNonNull(enableAppByRuleUseCase, "Cannot return null from a non-@Nullable @Provides method");
        UninstallApplicationViaAppRuleUseCase uninstallUseCase = getUninstallApplicationViaAppRuleUseCase();
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        AppRuleProcessor processor = this.appModule.provideAppRuleProcessor(
                dataSettings,
                checkAppIsSystemUseCase,
                checkIsAppEnabledUseCase,
                checkIsAppInstalledUseCase,
                checkIsItselfUseCase,
                disableApplicationUseCase,
                enableApplicationUseCase,
                enableAppByRuleUseCase,
                uninstallUseCase,
                monitorInfo,
                getUserManagedAppRepository()
        );
        Objects.requireNonNull(processor, "Cannot return null from a non-@Nullable @Provides method");
        return processor;
    }

    @Override
    public final InstallApkUseCase getInstallApkUseCase() {
        // getInstallSessionFactory() builds a new session factory per call, while the result
        // storage is the shared memoized one.
        InstallApkUseCase useCase = this.appModule.provideInstallApkUseCase(getInstallSessionFactory(), this.installResultStorageProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final AppInfoReader getAppInfoReader() {
        AppInfoReader reader = this.appModule.provideAppInfoReader(this.appInfoProviderFactoryProvider.get());
        Objects.requireNonNull(reader, "Cannot return null from a non-@Nullable @Provides method");
        return reader;
    }

    @Override
    public final ReadAppRestrictionsUseCase getReadAppRestrictionsUseCase() {
        ReadAppRestrictionsUseCase useCase = this.appModule.provideReadAppRestrictionsUseCase(this.restrictionRepositoryProvider.get());
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final TimeProvider getTimeProvider() {
        TimeProvider timeProvider = this.appModule.provideTimeProvider();
        Objects.requireNonNull(timeProvider, "Cannot return null from a non-@Nullable @Provides method");
        return timeProvider;
    }

    @Override
    public final InstallFromApkUseCase getInstallFromApkUseCase() {
        AppRuleRepository appRuleRepository = this.appRuleRepositoryProvider.get();
        ApkValidator apkValidator = getApkValidator();
        PermissionChecker permissionChecker = this.appModule.providePermissionChecker(this.permissionRepositoryProvider.get());
        Objects.requireNonNull(permissionChecker, "Cannot return null from a non-@Nullable @Provides method");
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = this.infoModule.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        DeviceInfo deviceInfo = this.infoModule.getDeviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        PlatformInfo platformInfo = this.infoModule.getPlatformInfo();
        Objects.requireNonNull(platformInfo, "Cannot return null from a non-@Nullable component method");
        InstallFromApkUseCase useCase = this.appModule.provideInstallFromApkUseCase(appRuleRepository, apkValidator, permissionChecker, monitorInfo, knoxInfo, deviceInfo, platformInfo);
        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }

    @Override
    public final AppRuleExecutor getAppRuleExecutor() {
        DataSettings dataSettings = this.dataModule.getDataSettings();
        Objects.requireNonNull(dataSettings, "Cannot return null from a non-@Nullable component method");
        CheckAppIsSystemUseCase checkAppIsSystemUseCase = getCheckAppIsSystemUseCase();
        CheckIsAppEnabledUseCase checkIsAppEnabledUseCase = getCheckIsAppEnabledUseCase();
        CheckIsAppInstalledUseCase checkIsAppInstalledUseCase = getCheckIsAppInstalledUseCase();
        UserManagedAppsReader userManagedAppsReader = this.appModule.provideUserManagedAppsReader(getUserManagedAppRepository());
        Objects.requireNonNull(userManagedAppsReader, "Cannot return null from a non-@Nullable @Provides method");
        CheckIsItselfUseCase checkIsItselfUseCase = getCheckIsItselfUseCase();
        DisableApplicationUseCase disableApplicationUseCase = getDisableApplicationUseCase();
        EnableApplicationUseCase enableApplicationUseCase = getEnableApplicationUseCase();
        MonitorPackageInfo monitorPackageInfo = this.settingsModule.getMonitorPackageInfo();
        Objects.requireNonNull(monitorPackageInfo, "Cannot return null from a non-@Nullable component method");
        GetInstalledAppUseCase getInstalledAppUseCase = getInstalledAppUseCase();
        // This second CheckIsAppInstalledUseCase, apart from checkIsAppInstalledUseCase above,
        // goes only to the hide-by-rule use case. Both wrap the one memoized supervisor.
        CheckIsAppInstalledUseCase installedCheckUseCase = getCheckIsAppInstalledUseCase();
        HideAppUseCase hideAppUseCase = this.appModule.provideHideAppUseCase(this.appVisibilityRepositoryProvider.get());
        Objects.requireNonNull(hideAppUseCase, "Cannot return null from a non-@Nullable @Provides method");
        UnhideAppUseCase unhideAppUseCase = this.appModule.provideUnhideAppUseCase(this.appVisibilityRepositoryProvider.get());
        Objects.requireNonNull(unhideAppUseCase, "Cannot return null from a non-@Nullable @Provides method");
        CheckAppHiddenUseCase checkAppHiddenUseCase = this.appModule.provideCheckAppHiddenUseCase(this.appVisibilityRepositoryProvider.get());
        Objects.requireNonNull(checkAppHiddenUseCase, "Cannot return null from a non-@Nullable @Provides method");
        HideAppsByRuleUseCase hideAppsByRuleUseCase = this.appModule.provideHideAppsByRuleUseCase(installedCheckUseCase, hideAppUseCase, unhideAppUseCase, checkAppHiddenUseCase);
        Objects.requireNonNull(hideAppsByRuleUseCase, "Cannot return null from a non-@Nullable @Provides method");
        InstallApplicationViaAppRuleUseCase installUseCase = getInstallApplicationViaAppRuleUseCase();
        // A second InstallApplicationViaAppRuleUseCase and UninstallApplicationViaAppRuleUseCase
        // are built here instead of reusing installUseCase. The reinstall path and the executor
        // therefore hold separate instances, each assembled through its own chain of module calls.
        ReinstallAppUseCase reinstallAppUseCase = this.appModule.provideReinstallAppUseCase(
                getFetchCorporateApkUseCase(),
                getCheckShouldManageAppsSilentlyUseCase(),
                getUserManagedAppRepository(),
                getInstallApplicationViaAppRuleUseCase(),
                getUninstallApplicationViaAppRuleUseCase()
        );
        Objects.requireNonNull(reinstallAppUseCase, "Cannot return null from a non-@Nullable @Provides method");
        AppRuleExecutor executor = this.appModule.provideAppRuleExecutor(
                dataSettings,
                checkAppIsSystemUseCase,
                checkIsAppEnabledUseCase,
                checkIsAppInstalledUseCase,
                userManagedAppsReader,
                checkIsItselfUseCase,
                disableApplicationUseCase,
                enableApplicationUseCase,
                monitorPackageInfo,
                getInstalledAppUseCase,
                hideAppsByRuleUseCase,
                installUseCase,
                reinstallAppUseCase,
                getUninstallApplicationViaAppRuleUseCase(),
                getUserManagedAppRepository()
        );
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }

    /**
     * These delegating getters return the memoized instance, so repeated calls on one component
     * give the same object. No extra null check is added at this level.
     */
    @Override
    public final PermissionsSynchronizer getPermissionsSynchronizer() {
        return this.permissionsSynchronizerProvider.get();
    }

    @Override
    public final AnalyticsReporter getAnalyticsReporter() {
        return this.analyticsReporterProvider.get();
    }

    @Override
    public final AppUsageTracker getAppUsageTracker() {
        return this.appUsageTrackerProvider.get();
    }

    @Override
    public final AppStateRepository getAppStateRepository() {
        return this.appStateRepositoryProvider.get();
    }

    @Override
    public final PermissionStorage getPermissionStorage() {
        return this.permissionStorageProvider.get();
    }

    @Override
    public final AppEnablementRepository getAppEnablementRepository() {
        return this.appEnablementRepositoryProvider.get();
    }

    @Override
    public final InstallResultStorage getInstallResultStorage() {
        return this.installResultStorageProvider.get();
    }

    @Override
    public final PermissionSource getPermissionSource() {
        return this.permissionSourceProvider.get();
    }

    @Override
    public final AppInstallCoordinator getAppInstallCoordinator() {
        return this.appInstallCoordinatorProvider.get();
    }

    /**
     * Adapts ResultSupplier to Provider. supply() is called on every get() with no caching, and a
     * null result throws NullPointerException at that get().
     */
    public static final class DataSourceProviderImpl implements Provider<DataSourceProvider> {
        public final ResultSupplier resultSupplier;

        public DataSourceProviderImpl(final ResultSupplier resultSupplier) {
            this.resultSupplier = resultSupplier;
        }

        @Override
        public DataSourceProvider get() {
            return Objects.requireNonNull(
                    this.resultSupplier.supply(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    /**
     * This wrapper and those below read their module on every get() and throw NullPointerException
     * if it returns null. Memoization, where wanted, comes only from the MemoizingProviders
     * wrapping around the consumer.
     */
    public static final class EventBusProviderImpl implements Provider<EventBus> {
        public final EventBusModule eventBusModule;

        public EventBusProviderImpl(final EventBusModule eventBusModule) {
            this.eventBusModule = eventBusModule;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(
                    this.eventBusModule.getEventBus(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class ContextProviderImpl implements Provider<Context> {
        public final ContextModule2 contextModule;

        public ContextProviderImpl(final ContextModule2 contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public Context get() {
            return Objects.requireNonNull(
                    this.contextModule.getContext(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class MonitorInfoProviderImpl implements Provider<MonitorInfo> {
        public final DeviceInfoModule2 infoModule;

        public MonitorInfoProviderImpl(final DeviceInfoModule2 infoModule) {
            this.infoModule = infoModule;
        }

        @Override
        public MonitorInfo get() {
            return Objects.requireNonNull(
                    this.infoModule.getMonitorInfo(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    /**
     * getCacheDir() is read on each get(), so a null cache directory fails at that point, not when
     * the component is built.
     */
    public static final class CacheDirProviderImpl implements Provider<File> {
        public final ContextModule2 contextModule;

        public CacheDirProviderImpl(final ContextModule2 contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public File get() {
            return Objects.requireNonNull(
                    this.contextModule.getCacheDir(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class SystemInfoProviderImpl2 implements Provider<KnoxInfo> {
        public final DeviceInfoModule2 infoModule;

        public SystemInfoProviderImpl2(final DeviceInfoModule2 infoModule) {
            this.infoModule = infoModule;
        }

        @Override
        public KnoxInfo get() {
            return Objects.requireNonNull(
                    this.infoModule.getKnoxInfo(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class ConfigProviderImpl implements Provider<ZebraDeviceProfile> {
        public final ZebraModule zebraModule;

        public ConfigProviderImpl(final ZebraModule zebraModule) {
            this.zebraModule = zebraModule;
        }

        @Override
        public ZebraDeviceProfile get() {
            return Objects.requireNonNull(
                    this.zebraModule.getZebraDeviceProfile(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class SessionProviderImpl implements Provider<ZebraManagerWrapper> {
        public final ZebraModule zebraModule;

        public SessionProviderImpl(final ZebraModule zebraModule) {
            this.zebraModule = zebraModule;
        }

        @Override
        public ZebraManagerWrapper get() {
            return Objects.requireNonNull(
                    this.zebraModule.getZebraManagerWrapper(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class FeatureProviderImpl implements Provider<ZebraInfo> {
        public final ZebraModule zebraModule;

        public FeatureProviderImpl(final ZebraModule zebraModule) {
            this.zebraModule = zebraModule;
        }

        @Override
        public ZebraInfo get() {
            return Objects.requireNonNull(
                    this.zebraModule.getZebraInfo(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class MdmRepositoryProviderImpl implements Provider<MdmRequestRepository> {
        public final MdmModule mdmModule;

        public MdmRepositoryProviderImpl(final MdmModule mdmModule) {
            this.mdmModule = mdmModule;
        }

        @Override
        public MdmRequestRepository get() {
            return Objects.requireNonNull(
                    this.mdmModule.getMdmRequestRepository(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    /**
     * Holds one field per module. The constructor is private, so only the enclosing class can
     * create a Builder.
     */
    public static final class Builder {
        public AppManagementModule dependencyModule;
        public ResultSupplier resultSupplierModule;
        public ContextModule2 contextModule;
        public DataModule dataModule;
        public MonitorComponents settingsModule;
        public EventBusModule eventBusModule;
        public PnModule deviceModule;
        public DeviceInfoModule2 deviceInfoModule;
        public MdmModule mdmModule;
        public NotificationPresenterProvider interactionModule;
        public AppConfigModule enrollmentModule;
        public ZebraModule platformModule;
        public PortModule portModule;

        private Builder() {
        }
    }
}
