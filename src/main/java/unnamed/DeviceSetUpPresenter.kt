/*
 * Drives user-initiated device set-up through the inherited gray-screen lifecycle. invoke resets
 * the monitor phase, stores the set-up config as admin extras and starts the lifecycle, returning
 * its Job. prepare reads those extras back and throws if they are absent, so it relies on invoke
 * having written them. It then meets the prerequisites for the config type, fetches the initial
 * monitor config, and writes the applied management strategy and kitId back into the same extras.
 * finish runs the base finish and then pre-provisioning, and failures surface as domain exceptions
 * after being logged.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Job
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.enrollment.model.MonitorConfigNotFoundException
import ru.nortezo.mcc.lifecycle.enrollment.model.ScepConfigNotFoundException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.lifecycle.provision.domain.model.AdminActivationException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PermissionsDeniedException
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class DeviceSetUpPresenter(
    override val logger: Logger,
    override val foregroundHandler: GrayScreenPresenter,
    override val backgroundHandler: BackgroundPresenter,
    override val deviceController: RebootDeviceUseCase,
    override val wipeController: WipeDeviceUseCase,
    private val adminExtrasRepository: AdminExtrasRepository,
    private val adminPolicy: AdminPolicy,
    private val knoxExceptionToStringMapper: ErrorMapper,
    private val knoxInfo: KnoxInfo,
    private val knoxLicensePolicy: KnoxLicensePolicy,
    private val permissionsPolicy: PermissionsPolicy,
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val deviceInfo: DeviceInfo,
    private val monitorInfo: MonitorInfo,
    private val fetchMonitorInitialConfigSetUpTask: SetUpInitialMonitorConfigUseCase,
    private val getUserSetUpCaptionTask: UserSetUpCaptionProvider,
    private val mapper: SetUpConfigHandler,
    private val adjustManagementStrategyUseCase: AdjustManagementStrategyUseCase,
    private val preProvisionInteractor: Interactor,
    private val ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase,
    private val setPhaseUseCase: SetPhaseUseCase,
) : DeviceSetUpContract, GrayScreenInteractor() {

    override operator fun invoke(config: SetUpConfig): Job {
        // The phase is reset before any config is written, so the lifecycle starts from an
        // uninitialized state.
        setPhaseUseCase.execute(MonitorLifecyclePhase.Uninitialized(false))
        // The stored config carries the server URL as rebuilt by buildHttpsUrl, not as entered.
        val configWithBuiltHttpUrl = config.copyUrl(AppUtils.buildHttpsUrl(config.serverUrl))
        adminExtrasRepository.setAdminExtras(mapper.mapTo(configWithBuiltHttpUrl))
        // The returned Job comes from the inherited start; this launch is user-initiated, runs in
        // the foreground and may skip server errors.
        return start(
            caption = getUserSetUpCaptionTask.getUserSetUpCaption(),
            logNamespace = "user_set_up",
            logName = "user_set_up_process",
            launchConfig = LifecyclePresentationConfig(
                allowSkipOnServerErrors = true,
                initiatedByUser = true,
                launchInBackground = false,
            ),
        )
    }

    override suspend fun prepare() {
        // A null from getAdminExtras becomes an error, so both a missing record and a mapping
        // failure end up in the failure branch.
        val setUpConfig = runCatching {
            val adminExtras = adminExtrasRepository.getAdminExtras()
            adminExtras?.let(mapper::mapFrom) ?: error("Set up config not found")
        }

        setUpConfig
            .onSuccess { logger.writeLine("Set up config found: $it") }
        setUpConfig
            .onFailure {
                LogUtils.logWithThrowable("ERROR: Set up config not found: ", it, logger)
            }

        // Whatever the cause, a missing config is rethrown as MonitorConfigNotFoundException after
        // being logged above.
        val config = setUpConfig
            .getOrNull()
            ?: throw MonitorConfigNotFoundException()

        if (config is SetUpConfig.Imei) {
            if (advancedDeviceInfo.imei == null) {
                logger.writeLine("IMEI not available on ${deviceInfo.model}")
                // Admin and Knox license activation happen only below Android Q (API 29) while the
                // admin is not yet active; permissions are requested whenever the IMEI is missing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !adminPolicy.isActive()) {
                    activateDeviceAdmin()
                    // Runs after admin activation, and returns early on non-Knox devices or when
                    // the license was already activated.
                    activateKnoxLicense()
                }
                requestPermissions()
            }
        }

        if (config is SetUpConfig.InviteCode) {
            logger.writeLine("Maybe check strategy, config=$config")
            config.strategy?.let {
                // validateStrategy returns a throwable or null; a non-null result is thrown,
                // ending prepare before any config is fetched.
                val result = ensureStrategyReachableUseCase.validateStrategy(it, true)
                LogUtils.logWithThrowable("Ensure strategy reachable result: ", result, logger)
                if (result != null) {
                    throw result
                }
            }
        }

        // Wrapped so the failure can be logged and, in one case, translated before getOrThrow
        // below rethrows it.
        val initialConfig = runCatching { fetchMonitorInitialConfigSetUpTask.setUpMonitor(config) }

        initialConfig
            .onSuccess { logger.writeLine("Initial config fetched: $it") }
        initialConfig
            .onFailure {
                LogUtils.logWithThrowable("ERROR: Failed to fetch initial config: ", it, logger)
                if (it is DeserializationException) {
                    // A deserialization error whose message mentions scepServerConfig becomes
                    // ScepConfigNotFoundException; every other failure is rethrown unchanged at
                    // getOrThrow.
                    if (it.message?.contains("scepServerConfig") == true) {
                        throw ScepConfigNotFoundException()
                    }
                }
            }

        initialConfig.getOrThrow().let {
            // A missing strategy from the server defaults to AUTO before adjustment.
            val appliedManagementStrategy = adjustManagementStrategyUseCase.adjust(it.managementStrategy ?: DeviceManagementStrategy.AUTO, false)
            val kitId = it.kitId
            // Re-reads the stored extras and replaces only the strategy and kitId; if none are
            // stored, null is passed to setAdminExtras.
            val newConfig = adminExtrasRepository.getAdminExtras()
                ?.copy(
                    deviceManagementStrategy = appliedManagementStrategy
                )
                ?.copy(
                    kitId = kitId
                )

            adminExtrasRepository.setAdminExtras(newConfig)
        }
    }

    override suspend fun finish() {
        // The base finish runs first, then pre-provisioning, marked user-initiated and not forced.
        super.finish()
        logger.writeLine("Start preprovision")
        preProvisionInteractor.preProvision(
            initiatedByUser = true,
            force = false
        )
    }

    /**
     * An active admin returns at once; a failed request is logged and replaced by
     * AdminActivationException, dropping the original cause.
     */
    private suspend fun activateDeviceAdmin() {
        if (adminPolicy.isActive()) {
            logger.writeLine("Device admin is already active")
            return
        }

        runCatching { adminPolicy.requestAdmin() }
            .onSuccess { logger.writeLine("Device admin activated") }
            .onFailure { LogUtils.logWithThrowable("ERROR: Device admin activation failed: ", it, logger) }
            .onFailure { throw AdminActivationException() }
    }

    /**
     * Skips non-Knox devices and already-activated licenses; on failure the root cause is mapped
     * to a message and thrown as WifiSettingsMessageException.
     */
    private suspend fun activateKnoxLicense() {
        if (!knoxInfo.isKnoxDevice()) {
            logger.writeLine("Not a Knox device, skip license activation")
            return
        }

        if (knoxLicensePolicy.wasKpeKeyActivated()) {
            logger.writeLine("Knox license is already active")
            return
        }

        logger.writeLine("Activate Knox license to access imei")
        runCatching { knoxLicensePolicy.activateDefaultKpe() }
            .onSuccess { logger.writeLine("Knox license activated") }
            .onFailure { LogUtils.logWithThrowable("ERROR: Failed to activate Knox license: ", it, logger) }
            .onFailure {
                throw WifiSettingsMessageException(
                    knoxExceptionToStringMapper.map(AppUtils.rootCause(it))
                )
            }
    }

    /**
     * Any exception from checkPermissions counts as not granted, so only a normal return skips the
     * request; a failed request becomes PermissionsDeniedException.
     */
    private suspend fun requestPermissions() {
        val alreadyGranted = runCatching {
            permissionsPolicy.checkPermissions(logger)
        }

        if (alreadyGranted.isSuccess) {
            return
        }

        runCatching {
            permissionsPolicy.requestPermissions(logger)
        }.onSuccess {
            logger.writeLine("Permissions request accepted")
        }.onFailure {
            LogUtils.logWithThrowable("ERROR: Permissions request failed: ", it, logger)
        }.onFailure {
            throw PermissionsDeniedException()
        }
    }

    companion object {

        const val ZERO: Int = 0
    }
}
