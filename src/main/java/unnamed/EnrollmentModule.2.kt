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
// Parked members of EnrollmentModule (not built): they name types that exist nowhere yet or are out of the build
// (ApplyInitialMonitorConfigTask, HolderRepository, MonitorStartupProcess, FetchInitialMonitorConfigUseCaseImpl,
// InitialMonitorConfigReader, LogHandler).
class EnrollmentModule {
    /**
     * The clearer is given both the source and the processed holder factories.
     */
    fun createClearHoldersTask(
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
    ): HolderRepository = RepositoryClearer(
        sourceHolderRepositoryFactory,
        processedHolderRepositoryFactory
    )

    /**
     * Arguments are passed by position in constructor order. Each has its own type, so swapping
     * two fails to compile instead of miswiring the flow.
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
        clearHoldersTask: HolderRepository,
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
     * The use case is built around the fetch task passed in; no other dependency is added here.
     */
    fun createFetchInitialMonitorConfigRetry(
        fetchInitialMonitorConfigTask: FetchInitialMonitorConfigTask
    ): FetchInitialMonitorConfigUseCase =
        FetchInitialMonitorConfigUseCaseImpl(fetchInitialMonitorConfigTask)

}
