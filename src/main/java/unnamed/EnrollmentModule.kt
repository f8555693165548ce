/*
 * Builds the objects used by initial enrollment: a logger, repositories that combine extras, file
 * and remote data sources, and the task objects that wrap them. The class holds no state, and
 * callers feed the results of earlier calls into later ones. For example, the repository from
 * createInitialMonitorConfigRepository goes to the fetch, read, saver and user set-up tasks, and
 * those tasks, with the others, are then passed to createEnrollmentFlow.
 */
package unnamed

import android.content.Context
import java.io.File
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.EnrollmentConfigRepositoryImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource.ExtrasConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource.FileConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.InitialMonitorConfigRepositoryImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.FileInitialMonitorConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.RemoteInitialMonitorConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.EnrollmentUserAgreementRepositoryImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.useragreement.datasource.RemoteUserAgreementDataSourceImpl
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.util.base64.Base64Utils

/*
 * Фабричный класс для создания объектов, отвечающих за сценарий первичной регистрации.
 */
class EnrollmentModule {

    /**
     * Returns a factory, not the data source itself; the lambda builds the data source from the
     * preferences the factory supplies under the name "user_set_up_ini_prefs", and the device and
     * boot info are handed to DirectBootLazyFactoryImpl.create unchanged.
     */
    fun createUserSetUpIniDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<UserSetUpInitialMonitorConfigDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context, deviceInfo, bootInfoRepository, "user_set_up_ini_prefs"
        ) { preferences ->
            UserSetUpInitialMonitorConfigDataSourceImpl(preferences)
        }
    }

    /**
     * The resulting repository draws on two sources, one over the admin extras and one file-based,
     * both logging through the same logger.
     */
    fun createEnrollmentConfigRepository(
        logger: Logger,
        adminExtrasRepository: AdminExtrasRepository
    ): EnrollmentConfigRepository =
        EnrollmentConfigRepositoryImpl(
            ExtrasConfigDataSourceImpl(logger, adminExtrasRepository),
            FileConfigDataSourceImpl(logger)
        )

    /**
     * The agreement repository built here has only a remote source.
     */
    fun createUserAgreementRepository(
        logger: Logger
    ): UserAgreementRequester =
        EnrollmentUserAgreementRepositoryImpl(
            RemoteUserAgreementDataSourceImpl(logger)
        )

    /**
     * The repository passed in should be the one built by createInitialMonitorConfigRepository, so
     * fetching and reading share the same sources.
     */
    fun createFetchInitialMonitorConfigTask(
        logger: Logger,
        advancedDeviceInfo: AdvancedDeviceInfo,
        repository: InitialMonitorConfigRepository,
        monitorSettingsRepository: MonitorSettingsRepository
    ): FetchInitialMonitorConfigTask =
        InitialMonitorConfigFetcher(
            logger, advancedDeviceInfo, repository, monitorSettingsRepository
        )

    fun createFetchUserAgreementTask(
        repository: UserAgreementRequester,
        userAgreementRepository: UserAgreementRepository
    ): FetchUserAgreementTask =
        AcceptUserAgreementUseCase(repository, userAgreementRepository)

    /**
     * Combines three sources: the user set-up source through the given factory, plus a file source
     * and a remote source that share one Base64Utils instance.
     */
    fun createInitialMonitorConfigRepository(
        logger: Logger,
        base64Utils: Base64Utils,
        dataSourceFactory: DirectBootAwareLazyFactory<UserSetUpInitialMonitorConfigDataSource>
    ): InitialMonitorConfigRepository =
        InitialMonitorConfigRepositoryImpl(
            dataSourceFactory,
            FileInitialMonitorConfigDataSourceImpl(base64Utils),
            RemoteInitialMonitorConfigDataSourceImpl(logger, base64Utils)
        )

    /**
     * Builds a FileLogger on the given context; the other methods here take their logger as a
     * parameter instead of calling this one.
     */
    fun createLogger(
        context: Context
    ): Logger =
        FileLogger(context, null, true)

    fun createInitialMonitorConfigWatcher(
        initialMonitorConfigRepository: InitialMonitorConfigRepository
    ): SetInitialMonitorConfigForUserSetUpUseCase =
        InitialMonitorConfigSaver(initialMonitorConfigRepository)

    fun createApplyInitialMonitorConfigTask(
        logger: Logger,
        applyIniUseCase: ApplyIniUseCase
    ): ApplyInitialMonitorConfigTask =
        ApplyInitialMonitorConfigTaskImpl(logger, applyIniUseCase)

    /**
     * The file may be null and is passed to InitialMonitorConfigReader as is.
     */
    fun createReadInitialMonitorConfigTask(
        logger: Logger,
        repository: InitialMonitorConfigRepository,
        file: File?
    ): InitialConfigProvider =
        InitialMonitorConfigReader(
            logger, repository, file
        )

    /**
     * The declared return type is LogHandler, yet the object is a UserSetUpConfigReader over the
     * same configuration repository as the other tasks.
     */
    fun createReadUserSetUpInitialMonitorConfigOnceTask(
        logger: Logger,
        repository: InitialMonitorConfigRepository
    ): LogHandler =
        UserSetUpConfigReader(logger, repository)

    /**
     * The cleaner gets both holder repository factories, so it can reach both the source holders
     * and the processed holders.
     */
    fun createClearHoldersTask(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): ClearAssignmentsTask = HolderRepositoryCleaner(
        sourceHolderRepositoryFactory,
        processedHolderRepositoryFactory
    )

    /**
     * Every argument is passed by position to MonitorStartupProcess in the same order it is
     * declared here, so adding or reordering a parameter means changing both lists together.
     */
    fun createEnrollmentFlow(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        setPhaseUseCase: SetPhaseUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        enrollmentConfigRepository: EnrollmentConfigRepository,
        kmeConfigRepository: KmeConfigRepository,
        fetchInitialMonitorConfigTask: FetchInitialMonitorConfigTask,
        readInitialMonitorConfigTask: InitialConfigProvider,
        readUserSetUpInitialMonitorConfigOnceTask: LogHandler,
        applyInitialMonitorConfigTask: ApplyInitialMonitorConfigTask,
        clearHoldersTask: ClearAssignmentsTask,
        fetchUserAgreementTask: FetchUserAgreementTask,
        updateMtlsCertificateUseCase: MtlsCertificateUpdateUseCase
    ): EnrollmentInteractor =
        MonitorStartupProcess(
            logger,
            grayScreenPresenter,
            backgroundPresenter,
            rebootDeviceUseCase,
            wipeDeviceUseCase,
            setPhaseUseCase,
            getPhaseCaptionUseCase,
            knoxInfo,
            monitorInfo,
            enrollmentConfigRepository,
            kmeConfigRepository,
            fetchInitialMonitorConfigTask,
            readInitialMonitorConfigTask,
            readUserSetUpInitialMonitorConfigOnceTask,
            applyInitialMonitorConfigTask,
            clearHoldersTask,
            fetchUserAgreementTask,
            updateMtlsCertificateUseCase
        )

    /**
     * Wraps the fetch task, normally the one from createFetchInitialMonitorConfigTask, in a
     * BlockingInitialMonitorConfigFetcher.
     */
    fun createFetchInitialMonitorConfigRetry(
        fetchInitialMonitorConfigTask: FetchInitialMonitorConfigTask
    ): FetchInitialMonitorConfigUseCase =
        BlockingInitialMonitorConfigFetcher(fetchInitialMonitorConfigTask)
}
