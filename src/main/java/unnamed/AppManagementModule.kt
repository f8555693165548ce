package unnamed

import android.content.Context
import android.os.Build

import androidx.room.Room

import java.io.File

import ru.nortezo.mcc.applications.data.apk.datasource.ApkInfoDataSource
import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSource
import ru.nortezo.mcc.applications.data.apk.datasource.CacheApkDataSourceImpl
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSource
import ru.nortezo.mcc.applications.data.apk.datasource.RemoteApkDataSourceImpl
import ru.nortezo.mcc.applications.data.apk.datasource.room.AppsInfoDb
import ru.nortezo.mcc.applications.data.apk.repository.ApkInfoRepositoryImpl
import ru.nortezo.mcc.applications.data.apk.repository.ApkRepositoryImpl
import ru.nortezo.mcc.applications.data.apk.repository.RemoteApkRepositoryImpl
import ru.nortezo.mcc.applications.data.application.datasource.UserManagedAppDataSource
import ru.nortezo.mcc.applications.data.application.datasource.room.UserManagedApplicationDb
import ru.nortezo.mcc.applications.data.application.repository.ApplicationResolutionRepositoryImpl
import ru.nortezo.mcc.applications.data.application.repository.UserManagedAppRepositoryImpl
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapper
import ru.nortezo.mcc.applications.data.application.repository.mapper.AppRuleToUserManagedAppStateMapperImpl
import ru.nortezo.mcc.applications.data.component.MonitorComponentRepositoryImpl
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.notification.NotificationPresenter

/**
 * Every method builds and returns a new object and nothing is stored on the class, so calling a
 * method twice gives two instances. Whatever calls these methods decides which objects are shared,
 * for example one database per file or one CachedAppInfoProvider for all its readers.
 */
class AppManagementModule {

    // DB

    /**
     * Слой данных
     *
     */
    fun provideUserManagedApplicationDb(context: Context): UserManagedApplicationDb {
        // Each call opens a new Room database on the same file, so it should be called once and
        // the result shared.
        val builder = Room
            .databaseBuilder(context, UserManagedApplicationDb::class.java, "user_managed_application.db")
        // Room selects migrations by their start and end versions, not by the order in this list.
        // If an installed database is at a version with no path to the current schema, Room throws
        // when the database is opened. Every schema version bump needs a matching migration added
        // here.
        builder.addMigrations(
            UserManagedApplicationDb.addCorporateFieldMigration,
            UserManagedApplicationDb.addIconIdFieldMigration,
            UserManagedApplicationDb.addVersionCodeFieldMigration
        )
        // The database is built lazily by Room. The file is opened on first access, not here, so
        // migration failures appear at first use.
        return builder.build()
    }

    /**
     * The data source is a DAO taken from the database. It lives only as long as the database
     * instance passed in.
     */
    fun provideUserManagedAppDataSource(userManagedApplicationDb: UserManagedApplicationDb): UserManagedAppDataSource {
        return userManagedApplicationDb.userManagedAppDataSource
    }

    /**
     * This cache database registers no migrations in this method.
     */
    fun provideAppsInfoDb(context: Context): AppsInfoDb {
        val builder = Room
            .databaseBuilder(context, AppsInfoDb::class.java, "apps_info_cache.db")
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }

    fun provideApkInfoDataSource(db: AppsInfoDb): ApkInfoDataSource {
        return db.apkInfoDataSource
    }

    // Api

    fun provideCommonAppInfoProvider(
        context: Context
    ): AppInfoProvider {
        return PackageInfoProvider(context)
    }

    /**
     * The default provider wraps the common AppInfoProvider built above. The Knox provider further
     * down wraps the same type, so both read package data through one shared interface.
     */
    fun provideDefaultAppInfoProvider(
        context: Context,
        commonAppInfoProvider: AppInfoProvider,
        monitorInfo: MonitorInfo
    ): DefaultAppInfoProvider {
        return InstalledAppDataSource(
            context,
            commonAppInfoProvider,
            monitorInfo
        )
    }

    /**
     * Uses the cached provider. UninstallApplicationUseCase depends on this check.
     */
    fun provideCheckIsAppActiveAdminUseCase(
        appInfoProvider: AppInfoProvider
    ): CheckIsAppActiveAdminUseCase {
        return CheckIsAppActiveAdminUseCaseImpl(appInfoProvider)
    }

    /**
     * Updates go through CachedAppInfoProvider, the same type that the check use cases below read
     * from.
     */
    fun provideUpdateAppInfoCacheUseCase(
        cachedAppInfoProvider: CachedAppInfoProvider
    ): AsyncFlagChecker {
        return UpdateAppInfoCacheUseCaseImpl(cachedAppInfoProvider)
    }

    /**
     * The factory receives the apiResolutionFactory along with one provider per API kind. Adding a
     * kind means adding a parameter both here and in the factory constructor.
     */
    fun provideAppInfoProviderFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultAppInfoProvider: DefaultAppInfoProvider,
        knoxAppInfoProvider: InstalledAppRepository
    ): AppInfoProviderFactory {
        // The arguments are positional, so they must follow the constructor order. Each one has a
        // distinct type, so a swap does not compile.
        return ApiResolutionProvider(
            apiResolutionFactory,
            defaultAppInfoProvider,
            knoxAppInfoProvider
        )
    }

    fun provideAppCacheSupervisorFactory(
        apiResolutionFactory: ApiResolutionFactory,
        defaultAppCacheSupervisor: DefaultAppCacheSupervisor,
        knoxAppCacheSupervisor: KnoxAppCacheSupervisor,
        ownerAppCacheSupervisor: OwnerAppCacheSupervisor
    ): AppCacheSupervisorFactory {
        // Named arguments, so the order of the supervisors here does not matter.
        return AppCacheResolver(
            apiResolutionFactory = apiResolutionFactory,
            defaultAppCacheSupervisor = defaultAppCacheSupervisor,
            knoxAppCacheSupervisor = knoxAppCacheSupervisor,
            ownerAppCacheSupervisor = ownerAppCacheSupervisor
        )
    }

    /**
     * Most app checks below, such as system, installed, active admin and get installed, take this
     * cached provider. CheckIsAppAvailableUseCase takes the factory directly and so reads without
     * this cache layer.
     */
    fun provideAppInfoProvider(appInfoProviderFactory: AppInfoProviderFactory): CachedAppInfoProvider {
        return InstalledAppCache(appInfoProviderFactory)
    }

    /**
     * The provider method is named AppStatusMonitor, but it returns AppEventsListener. It also
     * receives the cache update use case and the event bus.
     */
    fun provideAppStatusMonitor(
        context: Context,
        getInstalledAppUseCase: GetInstalledAppUseCase,
        updateAppInfoCacheUseCase: AsyncFlagChecker,
        statusMapper: AppChangeStatusCallback,
        eventBus: EventBus
    ): AppEventsListener {
        return AppEventsListener(
            context,
            getInstalledAppUseCase,
            updateAppInfoCacheUseCase,
            statusMapper,
            eventBus
        )
    }

    /**
     * The coordinator takes both the uncached factory and the cached provider.
     */
    fun provideAppInfoProviderCoordinator(
        appInfoProviderFactory: AppInfoProviderFactory,
        cachedAppInfoProvider: CachedAppInfoProvider
    ): InstalledAppsProvider {
        return InstalledAppsProviderImpl(appInfoProviderFactory, cachedAppInfoProvider)
    }

    fun provideAppUninstallRequester(context: Context): UninstallAppUseCase {
        return UninstallAppUseCaseImpl(context)
    }

    /**
     * The owner slot takes AppPermissionSupervisorApi, which is built by
     * provideVersionAwareAppPermissionSupervisor. Below API 23 that method returns
     * DefaultAppPermissionSupervisor, so on those devices the owner slot and the default slot
     * hold the same kind of object.
     */
    fun provideAppPermissionSupervisorFactory(
        apiResolutionFactory: ApiResolutionFactory,
        ownerAppPermissionSupervisor: AppPermissionSupervisorApi,
        knoxAppPermissionSupervisor: AppPermissionSupervisorApi,
        defaultAppPermissionSupervisor: DefaultPermissionSupervisor
    ): AppPermissionSupervisorFactory {
        // The Knox slot is typed AppPermissionSupervisorApi, not AppPermissionSupervisorApi. This
        // keeps it from being swapped with the owner argument.
        return AppPermissionSupervisorProvider(
            apiResolutionFactory,
            ownerAppPermissionSupervisor,
            knoxAppPermissionSupervisor,
            defaultAppPermissionSupervisor
        )
    }

    fun provideApkValidator(
        context: Context
    ): ApkValidator {
        // Only the PackageManager is passed in, not the Context.
        return ApkValidatorImpl(context.packageManager)
    }

    /**
     * Has no dependencies. The Knox, owner and Zebra package supervisors all take this type.
     */
    fun provideAppRestrictionWrapper(): PolicyManager {
        return PolicyManager()
    }

    fun provideAppRestrictionSupervisorFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
        ownerAppRestrictionSupervisor: OwnerAppRestrictionSupervisor
    ): AppRestrictionSupervisorFactory {
        return AppRestrictionSupervisorFactoryImpl(
            apiResolutionFactory,
            ownerAppRestrictionSupervisor,
            knoxAppRestrictionSupervisor
        )
    }

    fun provideAppsManagementRestrictionsPolicy(
        appRestrictionSupervisorFactory: AppRestrictionSupervisorFactory,
        containerPolicy: ContainerAppManagementRestrictionPolicy
    ): AppsManagementRestrictionsPolicy {
        return AppRestrictionPolicy(appRestrictionSupervisorFactory, containerPolicy)
    }

    fun provideMonitorComponentRepository(context: Context): MonitorComponentRepository {
        return MonitorComponentRepositoryImpl(context)
    }

    /**
     * This is the only supervisor factory here with a fourth, system supervisor in addition to the
     * owner, Knox and default ones.
     */
    fun provideAppStateSupervisorFactory(
        apiResolutionFactory: ApiResolutionFactory,
        ownerAppStateSupervisor: AppStateSupervisor,
        knoxAppStateSupervisor: AppStateSupervisor,
        systemAppStateSupervisor: AppStateSupervisor,
        defaultAppStateSupervisor: ScopedHandle
    ): AppStateSupervisorResolver {
        // Named arguments, so the argument order differs from the parameter order without effect.
        return AppStateSupervisorProvider(
            apiResolutionFactory = apiResolutionFactory,
            ownerAppStateSupervisor = ownerAppStateSupervisor,
            knoxAppStateSupervisor = knoxAppStateSupervisor,
            defaultAppStateSupervisor = defaultAppStateSupervisor,
            systemAppStateSupervisor = systemAppStateSupervisor
        )
    }

    fun provideSystemAppStateSupervisor(
        context: Context,
        monitorInfo: MonitorInfo
    ): AppStateSupervisor {
        return AppEnablementManager(context, monitorInfo)
    }

    fun provideAppLauncher(
        apiResolutionFactory: FrameworkApiResolver3,
        commonAppLauncher: CommonAppLauncher,
        knoxAppLauncher: KnoxAppLauncher
    ): AppLauncherFactory {
        return AppLauncherFactoryImpl(
            apiResolutionFactory,
            commonAppLauncher,
            knoxAppLauncher
        )
    }

    fun provideCommonAppLauncher(
        context: Context,
        componentMapper: ComponentNameMapper,
        monitorInfo: MonitorInfo
    ): CommonAppLauncher {
        return CommonAppLauncherImpl(componentMapper, context, context.packageManager, monitorInfo)
    }

    fun provideUnknownSourcesPermissionPresenter(context: Context): UnknownSourcesPermissionPresenter {
        return UnknownSourcesPermissionPresenterImpl(context)
    }

    fun provideAppStatusMapper(): AppChangeStatusCallback {
        return AppChangeStatusMapper()
    }

    /**
     * Five supervisors are passed positionally. Each has a distinct type, so a swap does not
     * compile.
     */
    fun provideAppPackageSupervisorFactory(
        apiResolutionFactory: ApiResolutionFactory,
        ownerPackageSupervisor: PackageSupervisor,
        knoxPackageSupervisor: ServiceCallback,
        zebraPackageSupervisor: ZebraPackageSupervisor,
        adminPackageSupervisor: ExtendedMarker
    ): PackageSupervisorFactory {
        return FrameworkApiResolverImpl(
            apiResolutionFactory,
            ownerPackageSupervisor,
            knoxPackageSupervisor,
            zebraPackageSupervisor,
            adminPackageSupervisor,
        )
    }

    /**
     * Despite the method name, this builds PolicyApplier on the cache supervisor
     * factory.
     */
    fun provideProvideAppCacheManager(
        appCacheSupervisorFactory: AppCacheSupervisorFactory
    ): PolicyApplier {
        return RemoveAppRestrictionsUseCaseImpl(appCacheSupervisorFactory)
    }

    /**
     * Returns AppPermissionSupervisorImpl typed as AppPermissionSupervisorApi. This is the type
     * the Knox slot of the permission factory expects.
     */
    fun provideKnoxAppPermissionSupervisor(
        context: Context,
        knoxInfo: KnoxInfo
    ): AppPermissionSupervisorApi {
        return AppPermissionSupervisor(context, knoxInfo)
    }

    fun provideKnoxAppInfoProvider(
        context: Context,
        commonAppInfoProvider: AppInfoProvider,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo
    ): InstalledAppRepository {
        return PackageAppLister(context, commonAppInfoProvider, knoxInfo, monitorInfo)
    }

    fun provideKnoxPackageSupervisor(
        context: Context,
        knoxInfo: KnoxInfo,
        appRestrictionWrapper: PolicyManager
    ): ServiceCallback {
        return KnoxPackageSupervisorImpl(context, knoxInfo, appRestrictionWrapper)
    }

    fun provideKnoxAppStateSupervisor(
        context: Context,
        knoxInfo: KnoxInfo
    ): AppStateSupervisor {
        return KnoxAppManager(context, knoxInfo)
    }

    fun provideKnoxAppCacheSupervisor(
        context: Context,
        knoxInfo: KnoxInfo
    ): KnoxAppCacheSupervisor {
        return KnoxAppCacheSupervisorImpl(context, knoxInfo)
    }

    fun provideKnoxAppRestrictionSupervisor(
        context: Context
    ): KnoxAppRestrictionSupervisor {
        return KnoxAppRestrictionSupervisorImpl(context)
    }

    fun provideOwnerAppCacheSupervisor(
        context: Context
    ): OwnerAppCacheSupervisor {
        return OwnerAppCacheSupervisorImpl(context)
    }

    fun provideKnoxAppLauncher(
        context: Context,
        knoxInfo: KnoxInfo
    ): KnoxAppLauncher {
        return KnoxAppPolicyStarter(context, knoxInfo)
    }

    fun provideOwnerAppRestrictionSupervisor(
        context: Context
    ): OwnerAppRestrictionSupervisor {
        return OwnerAppRestrictionSupervisorImpl(context)
    }

    fun provideOwnerAppStateSupervisor(
        context: Context
    ): AppStateSupervisor {
        return AppHiddenStateManager(context)
    }

    fun provideOwnerPackageSupervisor(
        context: Context,
        appRestrictionWrapper: PolicyManager
    ): PackageSupervisor {
        return PackageInstallerSupervisor(context, appRestrictionWrapper)
    }

    /**
     * Besides the Zebra-specific helpers, this supervisor takes CheckIsAppInstalledUseCase, which
     * reads through CachedAppInfoProvider.
     */
    fun provideZebraPackageSupervisor(
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        zebraManagerWrapper: ZebraManagerWrapper,
        zebraProfileFactory: ProfileBuilder,
        zebraResultMapper: ZebraResultMapper,
        context: Context,
        appRestrictionWrapper: PolicyManager
    ): ZebraPackageSupervisor {
        return ZebraPackageSupervisor(
            checkIsAppInstalledUseCase,
            zebraManagerWrapper,
            zebraProfileFactory,
            zebraResultMapper,
            context,
            appRestrictionWrapper
        )
    }

    fun provideDefaultAppStateSupervisor(): ScopedHandle {
        return AllowAllUidChecker()
    }

    fun provideDefaultAppCacheSupervisor(): DefaultAppCacheSupervisor {
        return UnprivilegedAppPolicyService()
    }

    fun provideDefaultAppPermissionSupervisor(): DefaultPermissionSupervisor {
        return DefaultAppPermissionSupervisor()
    }

    // use cases

    fun provideGrantDeclaredPermissionsForAppUseCase(
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        getDeclaredPermissionsUseCase: FileLister,
        getGrantedPermissionsUseCase: GetGrantedPermissionsUseCase,
        grantPermissionUseCase: GrantPermissionUseCase
    ): GrantDeclaredPermissionsForAppUseCase {
        return GrantDeclaredPermissionsForAppUseCaseImpl(
            checkIsAppInstalledUseCase,
            getDeclaredPermissionsUseCase,
            getGrantedPermissionsUseCase,
            grantPermissionUseCase
        )
    }

    fun provideGrantPermissionUseCase(
        appPermissionSupervisorFactory: AppPermissionSupervisorFactory
    ): GrantPermissionUseCase {
        return GrantPermissionUseCaseImpl(appPermissionSupervisorFactory)
    }

    fun provideGetApkDownloadUrlByAppRuleUseCase(
    ): GetApkDownloadUrlByAppRuleUseCase {
        return GetApkDownloadUrlByAppRuleUseCaseImpl()
    }

    /**
     * The directory comes from the caller. Nothing in this method creates it or checks that it
     * exists.
     */
    fun provideCacheApkDataSource(
        cacheDir: File
    ): CacheApkDataSource {
        return CacheApkDataSourceImpl(cacheDir)
    }

    /**
     * RemoteApkDataSource and RemoteApkRepository both wrap MdmRequestRepository.
     */
    fun provideRemoteApkDataSource(
        mdmRequestRepository: MdmRequestRepository
    ): RemoteApkDataSource {
        return RemoteApkDataSourceImpl(mdmRequestRepository)
    }

    /**
     * The repository combines the local cache directory source with the remote source.
     */
    fun provideApkRepository(
        cacheApkDataSource: CacheApkDataSource,
        remoteApkDataSource: RemoteApkDataSource
    ): ApkRepository {
        return ApkRepositoryImpl(cacheApkDataSource, remoteApkDataSource)
    }

    fun provideApkInfoRepository(
        ds: ApkInfoDataSource
    ): ApkInfoRepository {
        return ApkInfoRepositoryImpl(ds)
    }

    fun provideRemoteApkRepository(
        mdmRequestRepository: MdmRequestRepository
    ): RemoteApkRepository {
        return RemoteApkRepositoryImpl(mdmRequestRepository)
    }

    fun provideDownloadApkUseCase(
        apkRepository: ApkRepository
    ): DownloadApkUseCase {
        return ApkDownloadUseCase(apkRepository)
    }

    fun provideMaybeDeleteApkUseCase(
        getApkDownloadUrlByAppRuleUseCase: GetApkDownloadUrlByAppRuleUseCase,
        apkRepository: ApkRepository
    ): RuleConsumer {
        return ApkFileDeleter(getApkDownloadUrlByAppRuleUseCase, apkRepository)
    }

    /**
     * The APK chain is as follows. FetchCorporateApkUseCase calls RetrieveApkUseCase, which uses
     * DownloadApkUseCase and ApkRepository. RetrieveApkUseCase also takes ApkRepository directly,
     * alongside the info and remote repositories.
     */
    fun provideRetrieveApkUseCase(
        downloadApkUseCase: DownloadApkUseCase,
        remoteApkRepository: RemoteApkRepository,
        apkInfoRepository: ApkInfoRepository,
        apkRepository: ApkRepository
    ): RetrieveApkUseCase {
        return RetrieveApkUseCaseImpl(
            downloadApkUseCase,
            remoteApkRepository,
            apkInfoRepository,
            apkRepository
        )
    }

    /**
     * The download URL use case is shared with RuleConsumer, so both derive the URL from
     * an app rule the same way.
     */
    fun provideFetchCorporateApkUseCase(
        retrieveApkUseCase: RetrieveApkUseCase,
        appEventRepository: AppRegistrationListener,
        monitorSettingsRepository: MonitorSettingsRepository,
        getApkDownloadUrlByAppRuleUseCase: GetApkDownloadUrlByAppRuleUseCase
    ): FetchCorporateApkUseCase {
        return FetchCorporateApkUseCaseImpl(
            retrieveApkUseCase,
            appEventRepository,
            monitorSettingsRepository,
            getApkDownloadUrlByAppRuleUseCase
        )
    }

    /**
     * The silent management check depends on all four info sources: device, monitor, Knox and
     * Zebra.
     */
    fun provideCheckShouldManageAppsSilentlyUseCase(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        zebraInfo: ZebraInfo
    ): CheckShouldManageAppsSilentlyUseCase {
        return CheckShouldManageAppsSilentlyUseCaseImpl(
            monitorInfo,
            knoxInfo,
            zebraInfo
        )
    }

    /**
     * The method is named AppManagementCoordinator, but it builds ApplyCorporateAppRuleUseCase. This
     * variant can install, reinstall and grant declared permissions through the app rule use
     * cases.
     */
    fun provideAppManagementCoordinator(
        applyBatterOptimizationStateUseCase: ApplyBatteryOptimizationsStateUseCase,
        checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
        checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        checkIsUserManagedAppUseCase: CheckIsUserManagedAppUseCase,
        checkIsItselfUseCase: CheckIsItselfUseCase,
        disableApplicationUseCase: DisableApplicationUseCase,
        enableApplicationUseCase: EnableApplicationUseCase,
        getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
        getInstalledAppUseCase: GetInstalledAppUseCase,
        grantDeclaredPermissionsForAppUseCase: GrantDeclaredPermissionsForAppUseCase,
        installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
        reinstallApplicationViaAppRuleUseCase: AppRuleUpdater,
        uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase,
        userManagedAppRepository: UserManagedAppRepository
    ): ApplyCorporateAppRuleUseCase {
        // Several constructor names differ from the parameter names here. For example,
        // installedAppUseCase receives getInstalledAppUseCase. Searches need to use both
        // spellings.
        return ApplyCorporateAppRuleUseCaseImpl(
            applyBatteryOptimizationsStateUseCase = applyBatterOptimizationStateUseCase,
            checkAppIsSystemUseCase = checkAppIsSystemUseCase,
            checkIsAppEnabledUseCase = checkIsAppEnabledUseCase,
            checkIsAppInstalledUseCase = checkIsAppInstalledUseCase,
            checkIsUserManagedAppUseCase = checkIsUserManagedAppUseCase,
            checkIsItselfUseCase = checkIsItselfUseCase,
            disableApplicationUseCase = disableApplicationUseCase,
            enableApplicationUseCase = enableApplicationUseCase,
            getMonitorPackageNameUseCase = getMonitorPackageNameUseCase,
            getInstalledAppUseCase = getInstalledAppUseCase,
            grantDeclaredPermissionsForAppUseCase = grantDeclaredPermissionsForAppUseCase,
            installApplicationViaAppRuleUseCase = installApplicationViaAppRuleUseCase,
            reinstallApplicationViaAppRuleUseCase = reinstallApplicationViaAppRuleUseCase,
            uninstallApplicationViaAppRuleUseCase = uninstallApplicationViaAppRuleUseCase,
            userManagedAppRepository = userManagedAppRepository
        )
    }

    /**
     * Builds ApplyPublicAppRuleUseCase. Unlike ApplyCorporateAppRuleUseCase, it takes no install, reinstall
     * or permission grant use case. Instead it uses EnableOrInstallAppWithoutApkUseCase and
     * MonitorInfo.
     */
    fun provideAppEnablementCoordinator(
        applyBatterOptimizationStateUseCase: ApplyBatteryOptimizationsStateUseCase,
        checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
        checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        checkIsItselfUseCase: CheckIsItselfUseCase,
        disableApplicationUseCase: DisableApplicationUseCase,
        enableApplicationUseCase: EnableApplicationUseCase,
        enableOrInstallAppWithoutApkUseCase: EnableOrInstallAppWithoutApkUseCase,
        uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase
    ): ApplyPublicAppRuleUseCase {
        return ApplyPublicAppRuleUseCaseImpl(
            applyBatterOptimizationsUseCase = applyBatterOptimizationStateUseCase,
            checkAppIsSystemUseCase = checkAppIsSystemUseCase,
            checkIsAppEnabledUseCase = checkIsAppEnabledUseCase,
            checkIsAppInstalledUseCase = checkIsAppInstalledUseCase,
            checkIsItselfUseCase = checkIsItselfUseCase,
            disableApplicationUseCase = disableApplicationUseCase,
            enableApplicationUseCase = enableApplicationUseCase,
            enableOrInstallAppWithoutApkUseCase = enableOrInstallAppWithoutApkUseCase,
            uninstallAppUseCase = uninstallApplicationViaAppRuleUseCase
        )
    }

    /**
     * The repository receives NotificationPresenter along with the mapper and the Room data
     * source.
     */
    fun provideUserManagedAppRepository(
        mapper: AppRuleToUserManagedAppStateMapper,
        ds: UserManagedAppDataSource,
        notificationPresenter: NotificationPresenter
    ): UserManagedAppRepository {
        return UserManagedAppRepositoryImpl(
            mapper,
            ds,
            notificationPresenter
        )
    }

    fun provideCheckAppIsSystemUseCase(
        appInfoProvider: AppInfoProvider
    ): CheckAppIsSystemUseCase {
        return AppInstalledCheckerImpl(appInfoProvider)
    }

    /**
     * Enable, disable and is-enabled all go through AppStateSupervisorResolver together with
     * MonitorInfo.
     */
    fun provideCheckIsAppEnabledUseCase(
        appStateSupervisorFactory: AppStateSupervisorResolver,
        monitorInfo: MonitorInfo
    ): CheckIsAppEnabledUseCase {
        return PackageAccessChecker(
            appStateSupervisorFactory,
            monitorInfo
        )
    }

    fun provideCheckIsAppInstalledUseCase(
        appInfoProvider: CachedAppInfoProvider
    ): CheckIsAppInstalledUseCase {
        return AppInstallChecker(appInfoProvider)
    }

    fun provideCheckIsItselfUseCase(
        getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase
    ): CheckIsItselfUseCase {
        return AppRuleUidMatcher(getMonitorPackageNameUseCase)
    }

    fun provideCheckIsUserManagedAppUseCase(
        userManagedAppRepository: UserManagedAppRepository
    ): CheckIsUserManagedAppUseCase {
        return CheckIsUserManagedAppUseCaseImpl(userManagedAppRepository = userManagedAppRepository)
    }

    fun provideComponentStateManager(
        monitorComponentRepository: MonitorComponentRepository,
        componentStateSupervisor: ComponentStateController
    ): ComponentUpdater {
        return ComponentStateUpdater(monitorComponentRepository, componentStateSupervisor)
    }

    fun provideComponentStateSupervisor(
        context: Context,
        knoxInfo: KnoxInfo
    ): ComponentStateController {
        return ComponentStateSupervisorImpl(context, knoxInfo)
    }

    fun provideUninstallAppLatestUpdateUseCase(
        packageSupervisorFactory: PackageSupervisorFactory
    ): UninstallAppLatestUpdateUseCase {
        return PackageSupervisorRunner(packageSupervisorFactory)
    }

    fun provideGetDeclaredPermissionsUseCase(
        appPermissionSupervisorFactory: AppPermissionSupervisorFactory
    ): FileLister {
        return GetDeclaredPermissionsUseCaseImpl(appPermissionSupervisorFactory)
    }

    fun provideGetGrantedPermissionsUseCase(
        appPermissionSupervisorFactory: AppPermissionSupervisorFactory
    ): GetGrantedPermissionsUseCase {
        return GetGrantedPermissionsUseCaseImpl(appPermissionSupervisorFactory)
    }

    fun provideDisableApplicationUseCase(
        appStateSupervisorFactory: AppStateSupervisorResolver,
        monitorInfo: MonitorInfo
    ): DisableApplicationUseCase {
        return DisableApplicationUseCaseImpl(
            appStateSupervisorFactory,
            monitorInfo
        )
    }

    fun provideEnableApplicationUseCase(
        appStateSupervisorFactory: AppStateSupervisorResolver,
        monitorInfo: MonitorInfo
    ): EnableApplicationUseCase {
        return EnableApplicationUseCaseImpl(
            appStateSupervisorFactory,
            monitorInfo
        )
    }

    fun provideGetInstalledAppUseCase(
        appInfoProvider: CachedAppInfoProvider
    ): GetInstalledAppUseCase {
        return InstalledAppSource(appInfoProvider)
    }

    fun provideInstallAppWithoutApkUseCase(
        packageSupervisorFactory: PackageSupervisorFactory
    ): FlagWriter {
        return InstallAppWithoutApkUseCase(packageSupervisorFactory)
    }

    /**
     * The tracker is passed as registerAppInstallErrorUseCase and arrives as
     * installApplicationErrorTracker. The validator and RuleConsumer are the same types
     * that AppInstaller uses.
     */
    fun provideInstallApplicationViaAppRuleUseCase(
        apkValidator: ApkValidator,
        fetchCorporateApkUseCase: FetchCorporateApkUseCase,
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        userManagedAppRepository: UserManagedAppRepository,
        installApplicationUseCase: InstallApplicationUseCase,
        registerAppInstallErrorUseCase: AppInstallErrorReporter,
        maybeDeleteApkUseCase: RuleConsumer,
        availableSpaceExceptionMessageMapper: ThrowableFormatter
    ): InstallApplicationViaAppRuleUseCase {
        return InstallApplicationViaAppRuleUseCaseImpl(
            apkValidator = apkValidator,
            fetchCorporateApkUseCase = fetchCorporateApkUseCase,
            checkShouldManageAppsSilentlyUseCase = checkShouldManageAppsSilentlyUseCase,
            userManagedAppRepository = userManagedAppRepository,
            installApplicationUseCase = installApplicationUseCase,
            registerAppInstallErrorUseCase = registerAppInstallErrorUseCase,
            maybeDeleteApkUseCase = maybeDeleteApkUseCase,
            availableSpaceExceptionMessageMapper = availableSpaceExceptionMessageMapper
        )
    }

    /**
     * Install and uninstall take the same package factory, restrictions policy and four info
     * sources. Uninstall adds the active admin check.
     */
    fun provideInstallApplicationUseCase(
        packageSupervisorFactory: PackageSupervisorFactory,
        apkValidator: ApkValidator,
        appsManagementRestrictionsPolicy: AppsManagementRestrictionsPolicy,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        deviceInfo: DeviceInfo,
        zebraInfo: ZebraInfo
    ): InstallApplicationUseCase {
        return InstallApplicationUseCaseImpl(
            packageSupervisorFactory,
            apkValidator,
            appsManagementRestrictionsPolicy,
            monitorInfo,
            knoxInfo,
            deviceInfo,
            zebraInfo
        )
    }

    /**
     * The installer takes RuleConsumer in addition to the package factory and the unknown
     * sources presenter.
     */
    fun provideApkInstaller(
        appsManagementRestrictionsPolicy: AppsManagementRestrictionsPolicy,
        unknownSourcesPermissionPresenter: UnknownSourcesPermissionPresenter,
        packageSupervisorFactory: PackageSupervisorFactory,
        monitorInfo: MonitorInfo,
        context: Context,
        maybeDeleteApkUseCase: RuleConsumer
    ): AppInstaller {
        return AppInstallerImpl(
            appsManagementRestrictionsPolicy,
            unknownSourcesPermissionPresenter,
            packageSupervisorFactory,
            monitorInfo,
            context,
            maybeDeleteApkUseCase
        )
    }

    /**
     * Reinstall depends on both the install and the uninstall app rule use cases. Neither of those
     * takes reinstall, so the graph has no cycle here.
     */
    fun provideReinstallApplicationViaAppRuleUseCase(
        fetchCorporateApkUseCase: FetchCorporateApkUseCase,
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        userManagedAppRepository: UserManagedAppRepository,
        installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
        uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase
    ): AppRuleUpdater {
        return ReinstallAppViaAppRuleUseCaseImpl(
            fetchCorporateApkUseCase = fetchCorporateApkUseCase,
            checkShouldManageAppsSilentlyUseCase = checkShouldManageAppsSilentlyUseCase,
            userManagedAppRepository = userManagedAppRepository,
            installApplicationViaAppRuleUseCase = installApplicationViaAppRuleUseCase,
            uninstallApplicationViaAppRuleUseCase = uninstallApplicationViaAppRuleUseCase
        )
    }

    /**
     * The error tracker is passed as registerAppUninstallErrorUseCase and arrives under the name
     * tracker.
     */
    fun provideUninstallApplicationViaAppRuleUseCase(
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        userManagedAppRepository: UserManagedAppRepository,
        uninstallApplicationUseCase: UninstallApplicationUseCase,
        registerAppUninstallErrorUseCase: RegisterAppUninstallErrorUseCase
    ): UninstallApplicationViaAppRuleUseCase {
        return UninstallApplicationViaAppRuleUseCaseImpl(
            checkShouldManageAppsSilentlyUseCase = checkShouldManageAppsSilentlyUseCase,
            userManagedAppRepository = userManagedAppRepository,
            uninstallApplicationUseCase = uninstallApplicationUseCase,
            registerAppUninstallErrorUseCase = registerAppUninstallErrorUseCase
        )
    }

    /**
     * The method is named UninstallOrDisableApp, but it builds AppRuleHandler. The use case
     * can disable, enable, uninstall the latest update, wipe data or uninstall via the app rule.
     */
    fun provideUninstallOrDisableAppUseCase(
        checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
        checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        checkIsItselfUseCase: CheckIsItselfUseCase,
        disableApplicationUseCase: DisableApplicationUseCase,
        maybeDeleteApkUseCase: RuleConsumer,
        monitorInfo: MonitorInfo,
        uninstallAppLatestUpdateUseCase: UninstallAppLatestUpdateUseCase,
        enableApplicationUseCase: EnableApplicationUseCase,
        uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase,
        wipeAppDataUseCase: WipeAppDataUseCase,
        userManagedAppRepository: UserManagedAppRepository
    ): AppRuleHandler {
        return RemoveAppRuleUseCaseImpl(
            checkAppIsSystemUseCase = checkAppIsSystemUseCase,
            checkIsAppEnabledUseCase = checkIsAppEnabledUseCase,
            checkIsAppInstalledUseCase = checkIsAppInstalledUseCase,
            checkIsItselfUseCase = checkIsItselfUseCase,
            disableApplicationUseCase = disableApplicationUseCase,
            maybeDeleteApkUseCase = maybeDeleteApkUseCase,
            monitorInfo = monitorInfo,
            uninstallAppLatestUpdateUseCase = uninstallAppLatestUpdateUseCase,
            enableApplicationUseCase = enableApplicationUseCase,
            uninstallApplicationViaAppRuleUseCase = uninstallApplicationViaAppRuleUseCase,
            wipeAppDataUseCase = wipeAppDataUseCase,
            userManagedAppRepository = userManagedAppRepository
        )
    }

    fun provideApplicationResolutionRepository(
        context: Context,
        deviceInfo: DeviceInfo
    ): ApplicationResolutionRepository {
        return ApplicationResolutionRepositoryImpl(context, deviceInfo)
    }

    fun provideComponentMapper(): ComponentNameMapper {
        return ComponentNameMapper()
    }

    fun provideWipeAppDataUseCase(
        appCacheSupervisorFactory: AppCacheSupervisorFactory
    ): WipeAppDataUseCase {
        return WipeAppDataUseCaseImpl(appCacheSupervisorFactory)
    }

    fun provideUninstallApplicationUseCase(
        checkIsAppActiveAdminUseCase: CheckIsAppActiveAdminUseCase,
        packageSupervisorFactory: PackageSupervisorFactory,
        appsManagementRestrictionsPolicy: AppsManagementRestrictionsPolicy,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        deviceInfo: DeviceInfo,
        zebraInfo: ZebraInfo
    ): UninstallApplicationUseCase {
        // installAppsRestrictionsPolicy receives the same AppsManagementRestrictionsPolicy type
        // that the install use case gets.
        return UninstallApplicationUseCaseImpl(
            checkIsAppActiveAdminUseCase = checkIsAppActiveAdminUseCase,
            packageSupervisorFactory = packageSupervisorFactory,
            appsManagementRestrictionsPolicy = appsManagementRestrictionsPolicy,
            monitorInfo = monitorInfo,
            knoxInfo = knoxInfo,
            deviceInfo = deviceInfo,
            zebraInfo = zebraInfo
        )
    }

    /**
     * Combines the package name lookup with the uninstall request use case.
     */
    fun provideUninstallMonitorUseCase(
        getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
        requestAppUninstallUseCase: StringCallback
    ): UninstallSelfUseCase {
        return UninstallSelfUseCaseImpl(getMonitorPackageNameUseCase, requestAppUninstallUseCase)
    }

    fun provideAppRuleToUserManagedAppStateMapper(): AppRuleToUserManagedAppStateMapper {
        return AppRuleToUserManagedAppStateMapperImpl()
    }

    /**
     * Runtime permissions exist from API 23 (M). Below that level permissions are granted at
     * install time, so the default implementation is returned.
     */
    fun provideVersionAwareAppPermissionSupervisor(
        context: Context
    ): AppPermissionSupervisorApi {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return MarshmallowAppPermissionSupervisor(context)
        else
            return DefaultAppPermissionSupervisor()
    }

    fun provideAdminPackageSupervisor(
        context: Context
    ): ExtendedMarker {
        // Only the PackageManager is passed in, as with ApkValidator.
        return AdminPackageSupervisorImpl(context.packageManager)
    }

    /**
     * Combines the Knox and owner restriction supervisors behind one adapter.
     */
    fun provideKnoxOwnerAdapter(
        knoxSupervisor: KnoxAppRestrictionSupervisor,
        ownerSupervisor: OwnerAppRestrictionSupervisor
    ): UnknownSourcesConfigProvider {
        return UnknownSourcesConfigProviderImpl(knoxSupervisor, ownerSupervisor)
    }

    fun provideRequestAppUninstallUseCase(
        appUninstallRequester: UninstallAppUseCase
    ): StringCallback {
        return AppUninstallRequestImpl(appUninstallRequester)
    }

    fun provideEnableOrInstallAppWithoutApkUseCase(
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        installAppWithoutApkUseCase: FlagWriter,
        enableApplicationUseCase: EnableApplicationUseCase
    ): EnableOrInstallAppWithoutApkUseCase {
        return EnableOrInstallAppWithoutApkUseCaseImpl(
            checkIsAppInstalledUseCase = checkIsAppInstalledUseCase,
            installAppWithoutApkUseCase = installAppWithoutApkUseCase,
            enableApplicationUseCase = enableApplicationUseCase
        )
    }

    /**
     * Returns LowDiskSpaceMessageProvider under the ThrowableFormatter type.
     */
    fun provideAvailableSpaceExceptionMessageMapper(
        advancedDeviceInfo: AdvancedDeviceInfo
    ): ThrowableFormatter {
        return LowDiskSpaceMessageProvider(advancedDeviceInfo)
    }
}
