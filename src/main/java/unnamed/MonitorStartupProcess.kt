/*
 * Runs the enrollment phase of the monitor lifecycle on top of GrayScreenInteractor.
 * startEnrollment records the Enroll phase and starts the base process; prepare does the
 * enrollment work; finish picks the next phase. prepare resolves an enrollment config, finds the
 * MDM server URL, fetches the user agreement and has the user accept it when needed, chooses or
 * fetches the monitor config, obtains an mTLS certificate, applies the config and clears holder
 * data. Required steps log their failure and rethrow it as an enrollment-specific exception, while
 * optional steps only log. The inherited launchConfig carries the inKme flag that prepare both
 * sets and reads.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Job
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.ImeiNotAvailableException
import ru.nortezo.mcc.lifecycle.enrollment.model.ImeiNotAvailableInKmeException
import ru.nortezo.mcc.lifecycle.enrollment.model.MonitorConfigNotAppliedException
import ru.nortezo.mcc.lifecycle.enrollment.model.MonitorConfigNotFoundException
import ru.nortezo.mcc.lifecycle.enrollment.model.MtlsCertificateNotObtainedException
import ru.nortezo.mcc.lifecycle.enrollment.model.ScepConfigNotFoundException
import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotAcceptedException
import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotExistException
import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotFoundException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

/**
 * All collaborators are constructor-injected; the presenters and device use cases are also exposed
 * to the base class through the overrides at the end.
 */
internal class MonitorStartupProcess(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val setPhaseUseCase: SetPhaseUseCase,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val enrollmentConfigRepository: EnrollmentConfigRepository,
    private val kmeConfigRepository: KmeConfigRepository,
    private val fetchInitialMonitorConfigTask: FetchInitialMonitorConfigTask,
    private val readInitialMonitorConfigTask: InitialConfigProvider,
    private val readUserSetUpInitialMonitorConfigOnceTask: LogHandler,
    private val applyInitialMonitorConfigTask: ApplyInitialMonitorConfigTask,
    private val clearHoldersTask: ClearAssignmentsTask,
    private val fetchUserAgreementTask: FetchUserAgreementTask,
    private val updateMtlsCertificateUseCase: MtlsCertificateUpdateUseCase,
) : GrayScreenInteractor(), EnrollmentInteractor {

    override suspend fun prepare() {
        // Sources are tried in order: extras, then the KME content provider, then a file. A
        // failing source is only logged and yields null, so the next one is tried.
        var enrollmentConfig = runCatching { enrollmentConfigRepository.getFromExtras() }
            .onSuccess { logger.writeLine("Enrollment config from extras: $it") }
            .onFailure { logger.writeLine("WARNING: Failed to read config from extras: $it") }
            .getOrNull()

        if (enrollmentConfig == null) {
            enrollmentConfig = runCatching { kmeConfigRepository.getEnrollmentConfig(logger) }
                .onSuccess {
                    logger.writeLine("Enrollment config from KME content provider: $it")
                    // Marks the launch as coming from KME. The monitor-config fetch below reads
                    // launchConfig.inKme to turn ImeiNotAvailableException into
                    // ImeiNotAvailableInKmeException.
                    launchConfig = launchConfig.copy(false, inKme = true)
                }
                .onFailure { logger.writeLine("WARNING: Failed to read config from KME content provider: $it") }
                .getOrNull()
        }

        if (enrollmentConfig == null) {
            // If all three sources fail, an EnrollmentConfig() default is used, so
            // enrollmentConfig is non-null from here on.
            enrollmentConfig = runCatching { enrollmentConfigRepository.getFromFile() }
                .onSuccess { logger.writeLine("Enrollment config from file: $it") }
                .onFailure { logger.writeLine("WARNING: Failed to read config from file: $it") }
                .getOrNull() ?: EnrollmentConfig()
        }

        // A read failure is logged and treated like a null result. When a config is found, it
        // outranks every other source when monitorConfig is chosen below.
        val userSetUpInitialMonitorConfig = runCatching { readUserSetUpInitialMonitorConfigOnceTask.read() }
            .onSuccess { logger.writeLine("Found user set up monitor config, kitId = ${it?.kitId}") }
            .onFailure { logger.writeLine("ERROR: User set up monitor config not found: $it") }
            .getOrNull()

        var initialMonitorConfig: InitialMonitorConfig? = null
        // The locally stored initial config is read only when the enrollment config has no server
        // URL. A read failure propagates with its original exception through getOrThrow.
        if (enrollmentConfig.mdmServerUrl == null) {
            initialMonitorConfig = runCatching { readInitialMonitorConfigTask.getInitialMonitorConfig() }
                .onSuccess { logger.writeLine("Monitor config loaded, kitId = ${it.kitId}") }
                .onFailure { logger.writeLine("ERROR: Failed to load monitor config: $it") }
                .getOrThrow()
        }

        // The first non-null URL wins. For example, with no URL in the enrollment config, the user
        // set-up config's URL is used even when the initial config also has one.
        val mdmServerConfig = enrollmentConfig.mdmServerUrl
            ?: userSetUpInitialMonitorConfig?.mdmServerConnection?.serverUrl
            ?: initialMonitorConfig?.mdmServerConnection?.serverUrl
            ?: throw MonitorConfigNotFoundException()

        // A missing user agreement is tolerated; any other fetch error aborts the enrollment.
        val userAgreementError = runCatching { fetchUserAgreementTask.fetch(mdmServerConfig) }
            .onSuccess { logger.writeLine("User agreement fetched") }
            .onFailure {
                // An exception thrown inside onFailure leaves prepare. Only the not-exist case
                // reaches getOrNull, which yields null and so skips the acceptance prompt.
                if (it is UserAgreementNotExistException) logger.writeLine("ERROR: User agreement not exist: $it")
                else if (it is MdmServerException) {
                    logger.writeLine("ERROR: Failed to fetch user agreement, mdm server error: $it")
                    throw it
                } else {
                    logger.writeLine("ERROR: Failed to fetch user agreement: $it")
                    throw UserAgreementNotFoundException()
                }
            }
            .getOrNull()
        // Comparing with true also covers the null result from a tolerated missing agreement. A
        // throwable returned by acceptUserAgreement is thrown, so any non-null result becomes
        // UserAgreementNotAcceptedException.
        if (userAgreementError == true) {
            runCatching { grayScreenPresenter.acceptUserAgreement()?.let { throw it } }
                .onSuccess { logger.writeLine("User agreement accepted") }
                .onFailure { logger.writeLine("User agreement not accepted: $it") }
                .getOrElse { throw UserAgreementNotAcceptedException() }
        }

        // The choice order is: the user set-up config, then the local initial config when there is
        // no server URL, otherwise a fetch from the server using the enrollment config.
        val monitorConfig = if (userSetUpInitialMonitorConfig != null) {
            userSetUpInitialMonitorConfig
        } else if (enrollmentConfig.mdmServerUrl == null) {
            initialMonitorConfig ?: throw MonitorConfigNotFoundException()
        } else {
            runCatching { fetchInitialMonitorConfigTask.fetchInitialConfig(enrollmentConfig) }
                .onSuccess { logger.writeLine("Monitor config fetched, kitId = ${it.kitId}") }
                .onFailure {
                    logger.writeLine("ERROR: Failed to fetch monitor config: $it")
                    // Maps fetch errors to enrollment errors. A missing IMEI becomes the
                    // KME-specific exception only when inKme was set. A deserialization error
                    // whose message mentions scepServerConfig becomes ScepConfigNotFoundException.
                    // Anything else is rethrown unchanged.
                    throw if (it is ImeiNotAvailableException && launchConfig.inKme) ImeiNotAvailableInKmeException()
                    else if (it is DeserializationException && it.message?.contains("scepServerConfig") == true) ScepConfigNotFoundException()
                    else it
                }
                .getOrThrow()
        }

        // The certificate is obtained before the config is applied, so a certificate failure stops
        // prepare with the config unapplied. The thrown exception carries the SCEP server URL.
        runCatching { updateMtlsCertificateUseCase.execute(monitorConfig.scepServerConfig) }
            .onSuccess { logger.writeLine("mTLS certificate retrieved") }
            .onFailure { logger.writeLine("Failed to obtain mTLS certificate: $it") }
            .getOrElse { throw MtlsCertificateNotObtainedException(monitorConfig.scepServerConfig.connection.serverUrl) }
        runCatching { applyInitialMonitorConfigTask.applyConfig(monitorConfig) }
            .onSuccess { logger.writeLine("Monitor config applied") }
            .onFailure { logger.writeLine("ERROR: Failed to apply monitor config: $it") }
            .getOrElse { throw MonitorConfigNotAppliedException() }

        // The result is discarded, so a failure here is only logged and prepare still completes.
        runCatching { clearHoldersTask.execute() }
            .onSuccess { logger.writeLine("Holders data cleared") }
            .onFailure { logger.writeLine("WARNING: Failed to clear holders data: $it") }
    }

    override fun startEnrollment(inKme: Boolean, isVisible: Boolean): Job {
        // The Enroll phase is recorded before start launches the process; the caption is formatted
        // for that same phase.
        setPhaseUseCase.execute(MonitorLifecyclePhase.Enroll)
        return start(
            caption = getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Enroll),
            logNamespace = "enrollment",
            logName = "enrollment_process",
            launchConfig = LifecyclePresentationConfig(
                true,
                isVisible,
                false,
                inKme
            )
        )
    }

    override suspend fun finish() {
        super.finish()
        // Compliance is chosen only on API 29 or later when Knox reports compliance or the monitor
        // is closed; for example, API 28 with a compliant Knox goes to Init. The gray screen is
        // shut down only in the Init branch.
        if (Build.VERSION.SDK_INT >= 29 && (knoxInfo.isCompliant() || monitorInfo.isClosed)) {
            logger.writeLine("Start compliance")
            AppComponentHolder.appComponent.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Compliance))

        } else {
            grayScreenPresenter.shutdown()
            logger.writeLine("Start initialization")
            AppComponentHolder.appComponent.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Init))
        }
    }

    /**
     * These four overrides give the base class its foreground, background, reboot and wipe
     * handlers.
     */
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController get() = rebootDeviceUseCase

    override val wipeController get() = wipeDeviceUseCase
}
