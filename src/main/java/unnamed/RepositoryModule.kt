/*
 * Builds the objects used by upgrade and migration work. Each provide method constructs one
 * implementation from the collaborators it receives and returns it under an interface type. The
 * methods feed one another by type. The holder data sources feed the versioned holder
 * repositories, and those feed provideMigrateHoldersTask. Its result, together with the migration,
 * reset and restore tasks, feeds provideDeviceStartInteractor, whose JobHolder in turn feeds
 * provideStartUpgradeUseCase. Nothing is cached, so an instance is shared only if the caller keeps
 * and reuses what a method returns. A dependency must be built before any method that takes it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_0DataSource
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_0DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_1DataSource
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_1DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_4_0DataSource
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_4_0DataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSource
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSourceImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonDb
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AppManagementRestrictingHoldersRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepositoryAfter4_4_0Before4_4_4Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_0Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_1Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.AssignableHolderRepository_4_4_0Impl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.LegacyAppsFlagsRepositoryImpl
import ru.nortezo.mcc.lifecycle.upgrade.data.repository.TrustedCertificateHolderRepositoryImpl
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.security.domain.encryption.Encryptor

/**
 * Holds no state, and every method is a plain factory, so the class can be created anywhere and
 * its methods called in any order that their dependencies allow.
 */
class RepositoryModule {

    /**
     * Passes the three collaborators to the implementation in the order received. The result is
     * one of the inputs of provideMigrateHoldersTask, under the TrustedCertificateHolderRepository
     * type.
     */
    fun provideTrustedCertificateHolderRepository(
        logger: Logger,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): TrustedCertificateHolderRepository {
        return TrustedCertificateHolderRepositoryImpl(
            logger,
            sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory
        )
    }

    /**
     * Takes twenty-six collaborators and forwards every one of them to UpgradeLifecycleTask. Most
     * of them are themselves produced by other methods of this class, such as the migration,
     * reset, restore and clear tasks.
     */
    fun provideDeviceStartInteractor(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        setPhaseUseCase: SetPhaseUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        maybeMigrateLocationUpdatesIntervalTask: MaybeMigrateLocationUpdatesIntervalTask,
        maybeMigrateDeprecatedKioskProfilesTask: KioskMigrationUseCase,
        maybeMigrateKioskConfigTask: MaybeMigrateKioskBackupConfigTask,
        maybeMigrateServerConnectionSettingsTask: MaybeMigrateServerConnectionSettingsTask,
        maybeMigrateStrategyTask: MaybeMigrateStrategyTask,
        maybeResetAppRulesOnKnoxContainerRecreationTask: MaybeResetAppRulesOnKnoxContainerRecreationTask,
        maybeResetUserManagedAppRulesTask: SuspendAction,
        maybeResetNetworkRestrictionsTask: MaybeResetNetworkRestrictionsTask,
        monitorConfigRepository: MonitorConfigRepository,
        monitorInfo: MonitorInfo,
        apkInfoRepository: ApkInfoRepository,
        migrateConfigTask: LegacyMigrationUseCase,
        migrateHoldersTask: HolderMigration,
        restoreUnknownSourcesRestrictionTask: RestoreUnknownSourcesRestrictionTask,
        clearAppRestrictionsTask: AppRestrictionClearer,
        createTemporaryRulesForOldAppsTask: CreateTemporaryRulesForOldAppsTask,
        sendEventIfKnoxContainerExistsUseCase: AutoLockUseCase,
        maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
        forbiddenAppsPolicy: ForbiddenAppsPolicy
    ): JobHolder {
        // The constructor is called positionally, so this list follows the constructor's order
        // rather than the order of the parameters above. For example, the three reset tasks come
        // right after the strategy task in the parameter list but are passed last here. Moving an
        // argument into a slot of a different type fails to compile.
        return UpgradeLifecycleTask(
            logger,
            grayScreenPresenter,
            backgroundPresenter,
            rebootDeviceUseCase,
            wipeDeviceUseCase,
            setPhaseUseCase,
            getPhaseCaptionUseCase,
            maybeMigrateLocationUpdatesIntervalTask,
            maybeMigrateDeprecatedKioskProfilesTask,
            maybeMigrateKioskConfigTask,
            maybeMigrateServerConnectionSettingsTask,
            maybeMigrateStrategyTask,
            monitorConfigRepository,
            monitorInfo,
            migrateConfigTask,
            migrateHoldersTask,
            restoreUnknownSourcesRestrictionTask,
            apkInfoRepository,
            sendEventIfKnoxContainerExistsUseCase,
            maybeRestoreScreenLockUseCase,
            forbiddenAppsPolicy,
            clearAppRestrictionsTask,
            createTemporaryRulesForOldAppsTask,
            maybeResetAppRulesOnKnoxContainerRecreationTask,
            maybeResetUserManagedAppRulesTask,
            maybeResetNetworkRestrictionsTask
        )
    }

    /**
     * Forwards both supervisors and the config use case in the order received. The returned task
     * reaches provideDeviceStartInteractor as restoreUnknownSourcesRestrictionTask.
     */
    fun provideRestoreUnknownSourcesRestrictionTask(
        logger: Logger,
        getApplicationManagementConfigUseCase: GetApplicationManagementConfigUseCase,
        knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
        ownerAppRestrictionSupervisor: OwnerAppRestrictionSupervisor
    ): RestoreUnknownSourcesRestrictionTask {
        return UnknownSourcesRestorer(
            logger,
            getApplicationManagementConfigUseCase,
            knoxAppRestrictionSupervisor,
            ownerAppRestrictionSupervisor
        )
    }

    /**
     * The interactor argument is the JobHolder returned by provideDeviceStartInteractor, so that
     * whole graph has to be built before this use case can be. The config repository and monitor
     * info are passed along with it.
     */
    fun provideStartUpgradeUseCase(
        interactor: JobHolder,
        monitorConfigRepository: MonitorConfigRepository,
        monitorInfo: MonitorInfo
    ): UpgradeUseCase {
        return UpgradeUseCaseImpl(interactor, monitorConfigRepository, monitorInfo)
    }

    /**
     * If the stored database has a schema version for which no migration is registered,
     * fallbackToDestructiveMigration makes Room drop and recreate its tables instead of throwing,
     * so the stored rows are lost. build() does not open the file; that happens on first access.
     * Each call builds a separate instance over the same file name, and the result is passed to
     * provideMigrateConfigTask.
     */
    fun provideCommonDb(context: Context): CommonDb {
        return Room
            .databaseBuilder(context, CommonDb::class.java, "common_cache.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Built from the logger and the source holder factory only. The result feeds
     * provideMigrateHoldersTask as appManagementRestrictingHoldersRepository.
     */
    fun provideAppManagementRestrictingHoldersRepository(
        logger: Logger,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
    ): AppManagementRestrictingHoldersRepository {
        return AppManagementRestrictingHoldersRepositoryImpl(logger, sourceHolderRepositoryFactory)
    }

    /**
     * Needs no collaborators; its result is consumed by provideLegacyAppsFlagsRepository.
     */
    fun provideLegacyAppsFlagsDataSource(): LegacyAppsFlagsDataSource {
        return LegacyAppsFlagsDataSourceImpl()
    }

    /**
     * Unlike the 4_0, 4_1 and 4_4_0 repositories, each of which wraps a data source of its own,
     * this one is built from the logger and the source holder factory. It is returned as
     * AssignableRepository, the type provideMigrateHoldersTask expects for this argument.
     */
    fun provideAssignableHolderRepositoryAfter4_4_0Before4_4_4(
        logger: Logger,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
    ): AssignableRepository {
        return AssignableHolderRepositoryAfter4_4_0Before4_4_4Impl(
            logger,
            sourceHolderRepositoryFactory
        )
    }

    /**
     * Wraps the data source built by provideHolder4_0DataSource. The result is one of the
     * versioned inputs of provideMigrateHoldersTask.
     */
    fun provideAssignableHolderRepository4_0(
        logger: Logger,
        ds: Holder4_0DataSource
    ): AssignableHolderRepository4_0 {
        return AssignableHolderRepository_4_0Impl(logger, ds)
    }

    /**
     * Returned as AssignableHolderRegistry rather than a 4_1-named interface. That is the type
     * provideMigrateHoldersTask declares for its assignableHolderRepository_4_1 parameter.
     */
    fun provideAssignableHolderRepository4_1(
        logger: Logger,
        ds: Holder4_1DataSource
    ): AssignableHolderRegistry {
        return AssignableHolderRepository_4_1Impl(logger, ds)
    }

    /**
     * Wraps the data source from provideHolder4_4_0DataSource, which is backed by a lazily created
     * AssignableHolderDb.
     */
    fun provideAssignableHolderRepository4_4_0(
        logger: Logger,
        ds: Holder4_4_0DataSource
    ): AssignableHolderRepository4_4_0 {
        return AssignableHolderRepository_4_4_0Impl(logger, ds)
    }

    /**
     * Receives knoxInfo before the supervisor but passes the supervisor first, because the
     * constructor is called positionally. The result reaches provideDeviceStartInteractor as
     * clearAppRestrictionsTask.
     */
    fun provideClearAppRestrictionsTask(
        logger: Logger,
        knoxInfo: KnoxInfo,
        knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor
    ): AppRestrictionClearer {
        return ClearAppRestrictionsAction(
            logger,
            knoxAppRestrictionSupervisor,
            knoxInfo
        )
    }

    /**
     * Needs only the logger and monitor info. The 4_1 source additionally takes a Context and the
     * config repository, and the 4_4_0 source takes a database factory.
     */
    fun provideHolder4_0DataSource(logger: Logger, monitorInfo: MonitorInfo): Holder4_0DataSource {
        return Holder4_0DataSourceImpl(logger, monitorInfo)
    }

    fun provideHolder4_1DataSource(
        logger: Logger,
        context: Context,
        repository: MonitorConfigRepository
    ): Holder4_1DataSource {
        return Holder4_1DataSourceImpl(logger, context, repository)
    }


    /**
     * The factory is passed on unresolved, so this method itself creates no AssignableHolderDb.
     */
    fun provideHolder4_4_0DataSource(
        logger: Logger,
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): Holder4_4_0DataSource {
        return Holder4_4_0DataSourceImpl(logger, assignableHolderDbFactory)
    }

    /**
     * Builds a FileLogger from the context plus two fixed arguments, null and true. Every call
     * creates a separate logger, so a shared one exists only if the caller reuses the result.
     */
    fun provideLogger(context: Context): Logger {
        return FileLogger(context, null, true)
    }

    /**
     * The settings data source arrives as a lazy factory rather than an instance and is forwarded
     * as such, so no data source is created here.
     */
    fun provideMaybeMigrateKioskConfigTask(
        logger: Logger,
        monitorSettingsRepository: MonitorSettingsRepository,
        dsFactory: DirectBootAwareLazyFactory<MonitorSettingsDataSource>,
        screenLockConfigRepository: ScreenLockConfigRepository
    ): MaybeMigrateKioskBackupConfigTask {
        return KioskConfigMigrator(
            logger,
            monitorSettingsRepository,
            dsFactory,
            screenLockConfigRepository
        )
    }

    /**
     * Forwards all eight collaborators in the order received. The result is returned as
     * KioskMigrationUseCase, the type provideDeviceStartInteractor takes as
     * maybeMigrateDeprecatedKioskProfilesTask.
     */
    fun provideMaybeMigrateDeprecatedKioskProfilesTask(
        logger: Logger,
        monitorSettingsRepository: MonitorSettingsRepository,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        screenLockSettingsSupervisorFactory: ResolutionStrategyProvider,
        changePolicyStateUseCase: ChangePolicyStateUseCase
    ): KioskMigrationUseCase {
        return KioskProfileMigrator(
            logger,
            monitorSettingsRepository,
            sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory,
            knoxInfo,
            monitorInfo,
            screenLockSettingsSupervisorFactory,
            changePolicyStateUseCase
        )
    }

    /**
     * Takes SharedPreferences through a lazy factory, like
     * provideMaybeMigrateServerConnectionSettingsTask and provideMigrateConfigTask, so no
     * preferences object is obtained in this method.
     */
    fun provideMaybeMigrateLocationUpdatesIntervalTask(
        logger: Logger,
        prefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
        monitorSettingsRepository: MonitorSettingsRepository,
        locationConfigurationRepository: LocationConfigurationRepository
    ): MaybeMigrateLocationUpdatesIntervalTask {
        return LocationIntervalMigration(
            logger,
            prefsFactory,
            monitorSettingsRepository,
            locationConfigurationRepository
        )
    }

    /**
     * Forwards the preferences factory unresolved, together with the two server config use cases,
     * in the order received.
     */
    fun provideMaybeMigrateServerConnectionSettingsTask(
        logger: Logger,
        prefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
        setMdmServerConfigUseCase: SetMdmServerConfigUseCase,
        setSocketServerConfigUseCase: SetSocketServerConfigUseCase
    ): MaybeMigrateServerConnectionSettingsTask {
        return ServerConnectionSettingsMigrator(
            logger,
            prefsFactory,
            setMdmServerConfigUseCase,
            setSocketServerConfigUseCase
        )
    }

    /**
     * Forwards the config repository, monitor info and knoxInfo in the order received. The result
     * reaches provideDeviceStartInteractor as maybeMigrateStrategyTask.
     */
    fun provideMaybeMigrateStrategyTask(
        logger: Logger,
        monitorConfigRepository: MonitorConfigRepository,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo
    ): MaybeMigrateStrategyTask {
        return MonitorVersionMigration(
            logger,
            monitorConfigRepository,
            monitorInfo,
            knoxInfo
        )
    }

    /**
     * Built from the settings repository and the source holder factory. The result is one of the
     * three reset tasks passed last to UpgradeLifecycleTask.
     */
    fun provideMaybeResetNetworkRestrictionsTask(
        logger: Logger,
        monitorSettingsRepository: MonitorSettingsRepository,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
    ): MaybeResetNetworkRestrictionsTask {
        return NetworkRestrictionsResetter(
            logger,
            monitorSettingsRepository,
            sourceHolderRepositoryFactory
        )
    }

    /**
     * Returned as SuspendAction, the type provideDeviceStartInteractor declares for
     * maybeResetUserManagedAppRulesTask. All six collaborators are forwarded in the order
     * received.
     */
    fun provideMaybeResetUserManagedAppRulesTask(
        logger: Logger,
        monitorSettingsRepository: MonitorSettingsRepository,
        assignableEntityRepositoryFactory: AssignableRepositoryFactory,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
        userManagedAppRepository: UserManagedAppRepository
    ): SuspendAction {
        return UserManagedAppRulesReset(
            logger,
            monitorSettingsRepository,
            assignableEntityRepositoryFactory,
            sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory,
            userManagedAppRepository
        )
    }

    /**
     * Forwards twelve collaborators in the order received. commonDb is the database built by
     * provideCommonDb, and legacyPrefsFactory is passed unresolved like the other preferences
     * factories.
     */
    fun provideMigrateConfigTask(
        logger: Logger,
        knoxInfo: KnoxInfo,
        monitorConfigRepository: MonitorConfigRepository,
        applyIniUseCase: ApplyIniUseCase,
        legacyPrefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
        setNormalizedWorkIntervalsUseCase: SetNormalizedWorkIntervalsUseCase,
        checkIsWorkTimeScheduleSetUseCase: CheckIsWorkTimeScheduleSetUseCase,
        knoxLicenseRepository: KnoxLicenseRepository,
        passwordRepository: PasswordRepository,
        encryptor: Encryptor,
        commonDb: CommonDb,
        setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase
    ): LegacyMigrationUseCase {
        // The result reaches provideDeviceStartInteractor as migrateConfigTask.
        return LegacyMigrator(
            logger,
            knoxInfo,
            monitorConfigRepository,
            applyIniUseCase,
            legacyPrefsFactory,
            setNormalizedWorkIntervalsUseCase,
            checkIsWorkTimeScheduleSetUseCase,
            knoxLicenseRepository,
            passwordRepository,
            encryptor,
            commonDb,
            setKpeLicenseWasActivatedUseCase
        )
    }

    /**
     * Gathers the outputs of six other providers: the four versioned holder repositories, the
     * app-management repository and the trusted-certificate repository. It also takes both holder
     * repository factories, so all of those must be built first.
     */
    fun provideMigrateHoldersTask(
        logger: Logger,
        monitorConfigRepository: MonitorConfigRepository,
        assignableHolderRepository_4_0: AssignableHolderRepository4_0,
        assignableHolderRepository_4_1: AssignableHolderRegistry,
        assignableHolderRepository_4_4_0: AssignableHolderRepository4_4_0,
        assignableHolderRepositoryAfter4_4_0Before4_4_4: AssignableRepository,
        appManagementRestrictingHoldersRepository: AppManagementRestrictingHoldersRepository,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        trustedCertificateHolderRepository: TrustedCertificateHolderRepository,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): HolderMigration {
        // Arguments are passed in the same order as the parameters. The versioned repositories
        // come as 4_0, 4_1, 4_4_0 and then the one built by
        // provideAssignableHolderRepositoryAfter4_4_0Before4_4_4.
        return HolderMigrator(
            logger,
            monitorConfigRepository,
            assignableHolderRepository_4_0,
            assignableHolderRepository_4_1,
            assignableHolderRepository_4_4_0,
            assignableHolderRepositoryAfter4_4_0Before4_4_4,
            appManagementRestrictingHoldersRepository,
            sourceHolderRepositoryFactory,
            trustedCertificateHolderRepository,
            processedHolderRepositoryFactory
        )
    }

    /**
     * legacyAppsFlagsRepository is the repository from provideLegacyAppsFlagsRepository. The
     * result reaches provideDeviceStartInteractor as createTemporaryRulesForOldAppsTask.
     */
    fun provideCreateTemporaryRulesForOldAppsTask(
        logger: Logger,
        getInstalledAppUseCase: GetInstalledAppUseCase,
        legacyAppsFlagsRepository: LegacyAppsFlagsRepository,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): CreateTemporaryRulesForOldAppsTask {
        return CorporateAppRuleCreator(
            logger,
            getInstalledAppUseCase,
            legacyAppsFlagsRepository,
            processedHolderRepositoryFactory
        )
    }

    /**
     * context.filesDir is the app's private internal files directory. The repository receives it
     * together with the fixed file name AppsModel.json and the data source from
     * provideLegacyAppsFlagsDataSource.
     */
    fun provideLegacyAppsFlagsRepository(
        context: Context,
        legacyAppsFlagsDataSource: LegacyAppsFlagsDataSource
    ): LegacyAppsFlagsRepository {
        return LegacyAppsFlagsRepositoryImpl(
            context.filesDir,
            "AppsModel.json",
            legacyAppsFlagsDataSource
        )
    }

    /**
     * The StorageHandle parameter is forwarded as the last constructor argument, after both config
     * repositories and monitor info. The result is one of the three reset tasks passed last to
     * UpgradeLifecycleTask.
     */
    fun provideMaybeResetAppRulesOnKnoxContainerRecreationTask(
        logger: Logger,
        monitorConfigRepository: MonitorConfigRepository,
        monitorSettingsRepository: MonitorSettingsRepository,
        monitorInfo: MonitorInfo,
        maybeResetAppRuleHoldersUseCase: StorageHandle
    ): MaybeResetAppRulesOnKnoxContainerRecreationTask {
        return KnoxAppRuleResetter(
            logger,
            monitorConfigRepository,
            monitorSettingsRepository,
            monitorInfo,
            maybeResetAppRuleHoldersUseCase
        )
    }
}
