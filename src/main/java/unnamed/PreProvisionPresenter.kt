/*
 * Runs the pre-provision step of a gray-screen lifecycle: preProvision starts it only when the
 * phase is Uninitialized or force is set. prepare settles on a device management strategy, writes
 * it to admin extras and cachedStrategy, records inKme in launchConfig, and validates the
 * strategy. It then awaits the work-profile creation and setup Rx tasks in sequence. finish, after
 * the base class's finish, starts the provision flow with the cached strategy. Because
 * cachedStrategy is set only in prepare, finish starts no flow unless prepare has got that far.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger

class PreProvisionPresenter(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val adminExtrasRepository: AdminExtrasRepository,
    private val adjustManagementStrategyUseCase: AdjustManagementStrategyUseCase,
    private val getPreProvisionCaptionTask: GetPreProvisionCaptionTask,
    private val startProvisionFlowUseCase: StartProvisionFlowUseCase,
    private val monitorInfo: MonitorInfo,
    private val ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase,
    private val maybeCreateWorkProfileUseCase: MaybeCreateWorkProfileUseCase,
    private val maybeSetUpWorkProfileUseCase: MaybeSetUpWorkProfileUseCase,
    private val getPhaseUseCase: GetPhaseUseCase,
    private val checkIsKnoxMobileEnrollmentUseCase: CheckIsKnoxMobileEnrollmentUseCase,
    private val kmeConfigRepository: KmeConfigRepository,
    private val maybeSaveKmeConfigToAdminExtrasTask: MaybeSaveKmeConfigToAdminExtrasTask
) : GrayScreenInteractor(), Interactor {

    /**
     * Set only by prepare once the strategy is adjusted; finish skips the provision flow while it
     * is null.
     */
    private var cachedStrategy: DeviceManagementStrategy? = null

    override val foregroundHandler: GrayScreenPresenter
        get() = grayScreenPresenter
    override val backgroundHandler: BackgroundPresenter
        get() = backgroundPresenter
    override val deviceController: RebootDeviceUseCase
        get() = rebootDeviceUseCase
    override val wipeController: WipeDeviceUseCase
        get() = wipeDeviceUseCase

    override fun preProvision(initiatedByUser: Boolean, force: Boolean): Job {
        val phase = getPhaseUseCase.execute()
        logger.writeLine("Entering pre provision, phase=$phase, initiatedByUser=$initiatedByUser")
        // force bypasses the phase check; otherwise any phase but Uninitialized returns a new,
        // active Job with no work attached.
        if (phase is MonitorLifecyclePhase.Uninitialized || force) {
            return start(
                getPreProvisionCaptionTask.getPreProvisionCaption(),
                "pre_provision",
                "pre_provision_process",
                LifecyclePresentationConfig(false, initiatedByUser, false)
            )
        }
        return Job()
    }

    override suspend fun finish() {
        super.finish()
        logger.writeLine("onFinish, cached strategy: $cachedStrategy")
        cachedStrategy?.let {
            // A failure to start the flow is logged and rethrown to the caller.
            try {
                startProvisionFlowUseCase.execute(it, launchConfig.inKme, launchConfig.initiatedByUser)
                logger.writeLine("Provision flow started successfully")
            } catch (e: Throwable) {
                logError("ERROR: Failed to start provision flow, ", e, logger)
                throw e
            }
        }
    }

    @SuppressLint("CheckResult")
    override suspend fun prepare() {
        logger.writeLine("Start provision initialization")
        val kmeStrategy = kmeConfigRepository.loadDeviceManagementStrategy(logger)
        logger.writeLine("KmeStrategy=$kmeStrategy")
        val adminExtrasStrategy =
            adminExtrasRepository.getAdminExtras()?.deviceManagementStrategy
        logger.writeLine("Found admin extras strategy=$adminExtrasStrategy")
        // Admin extras take precedence over the KME strategy, and DEFAULT applies when neither is
        // set; e.g. null extras and KME strategy X gives X.
        val updatedStrategy: DeviceManagementStrategy = (adminExtrasStrategy ?: kmeStrategy ?: DeviceManagementStrategy.DEFAULT)
        logger.writeLine("Updated strategy=$updatedStrategy")
        val strategy = adjustManagementStrategyUseCase.adjust(
            updatedStrategy,
            false,
        )
        logger.writeLine("Adjusted strategy=$strategy")

        // Propagate strategy to onFinish
        adminExtrasRepository.getAdminExtras().let {
            // When getAdminExtras returns null, setAdminExtras receives null rather than a new
            // extras object.
            adminExtrasRepository.setAdminExtras(
                it?.copy(deviceManagementStrategy = strategy)
            )
        }
        cachedStrategy = strategy

        val inKme = checkIsKnoxMobileEnrollmentUseCase.execute()

        logger.writeLine("Updating config, inKme=$inKme")
        // finish later reads inKme and initiatedByUser from launchConfig.
        launchConfig = launchConfig.copy(inKme = inKme)

        // A non-null result is an error: it is logged and thrown, so prepare stops before any
        // admin-extras or work-profile step.
        val ensureStrategyReachable = ensureStrategyReachableUseCase.validateStrategy(strategy, launchConfig.initiatedByUser)
        ensureStrategyReachable?.let { logError("Ensure strategy reachable result: ", it, logger) }
        if (ensureStrategyReachable != null) {
            throw ensureStrategyReachable
        }

        // Unlike validation, a failure here is only logged and prepare continues.
        try {
            maybeSaveKmeConfigToAdminExtrasTask.updateAdminExtras(strategy, logger)
            logger.writeLine("Admin extras updated with kme config or unchanged")
        } catch (e: Throwable) {
            logError("ERROR: Failed to update admin extras with kme config: ", e, logger)
        }

        // suspendCoroutine turns each Rx call into a suspension: success resumes with Unit and
        // error resumes by throwing, so work-profile setup starts only after creation succeeds.
        suspendCoroutine { cont ->
            maybeCreateWorkProfileUseCase
                .execute(strategy)
                .doOnSuccess {
                    logger.writeLine("Maybe create work profile process finished")
                }
                .doOnError { logError("ERROR: Failed to create work profile, ", it, logger) }
                .subscribeBy({ error -> cont.resumeWithException(error) }, { cont.resume(Unit) })
        }
        suspendCoroutine { cont ->
            maybeSetUpWorkProfileUseCase
                .provision()
                .doOnSuccess {
                    logger.writeLine("Maybe set up work profile process finished")
                }
                .doOnError { logError("ERROR: Failed to set up work profile, ", it, logger) }
                .subscribeBy({ error -> cont.resumeWithException(error) }, { cont.resume(Unit) })
        }

        logger.writeLine("Maybe shut down presenter, profileOwner=${monitorInfo.isPaused}, strategy=$strategy")

        // The gray screen is shut down only when monitorInfo is not paused and the strategy is one
        // of the two work-profile strategies; other cases leave it untouched.
        if (!monitorInfo.isPaused) {
            when (strategy) {
                DeviceManagementStrategy.PERSONAL_WORK_PROFILE_MANAGEMENT,
                DeviceManagementStrategy.CORPORATE_WORK_PROFILE_MANAGEMENT,
                -> grayScreenPresenter.shutdown()
                else -> Unit
            }
        }
    }
}
