/*
 * Runs the device monitor's provisioning phase. startProvision records the Provision phase, stores
 * the container flag and launches a gray-screen session. prepare then works through a fixed chain
 * of steps: Knox container allowance, device admin activation, Knox license, admin lock,
 * permissions, location, monitor components, overlay, system settings, all-files access, unknown
 * apps, battery optimizations, event queue and password token. Each failure is handled in one of
 * three ways: it is logged and passed over, replaced by a domain exception that stops the chain,
 * or shown in the gray screen's error dialog, where a RETRY answer becomes a RetryException.
 * finish posts a phase change to Enroll carrying this run's launch flags.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Job
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.lifecycle.provision.domain.model.AdminActivationException
import ru.nortezo.mcc.lifecycle.provision.domain.model.AdminLockException
import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsException
import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsWarningException
import ru.nortezo.mcc.lifecycle.provision.domain.model.FailedToEnableMonitorComponentsException
import ru.nortezo.mcc.lifecycle.provision.domain.model.FilesAccessPermissionDeniedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.KnoxContainerAllowanceResolutionException
import ru.nortezo.mcc.lifecycle.provision.domain.model.OverlayPermissionDeniedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PasswordTokenActivationException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PasswordTokenActivationFatalException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PermissionsDeniedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.SystemSettingsPermissionDeniedException
import ru.nortezo.mcc.log.domain.logger.Logger

class ProvisionPresenter(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val adminPolicy: AdminPolicy,
    private val batteryPolicy: LogWriter,
    private val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
    private val enableMonitorComponentsTask: EnableMonitorComponentsTask,
    private val filesAccessPermissionPolicy: FilesAccessPermissionPolicy,
    private val unknownAppsPermissionsPolicy: SuspendRunnable,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter,
    private val knoxInfo: KnoxInfo,
    private val knoxLicensePolicy: KnoxLicensePolicy,
    private val knoxExceptionToStringMapper: ErrorMapper,
    private val logSystemInfoTask: LogSystemInfoTask,
    private val monitorInfo: MonitorInfo,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val overlayPermissionPolicy: OverlayPermissionPolicy,
    private val systemSettingsPermissionPolicy: SystemSettingsPermissionPolicy,
    private val passwordTokenActivationPolicy: PasswordTokenActivationPolicy,
    private val permissionsPolicy: PermissionsPolicy,
    private val resolveContainerAllowanceTask: ResolveContainerAllowanceTask,
    private val setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
    private val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    private val setPhaseUseCase: SetPhaseUseCase,
) : GrayScreenInteractor(), ManagedDeviceCoordinator {

    // These four properties hand the injected presenters and the reboot and wipe use cases to the
    // inherited contracts as they are, without wrapping them.
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController: RebootDeviceUseCase
        get() = rebootDeviceUseCase

    override val wipeController: WipeDeviceUseCase
        get() = wipeDeviceUseCase

    // This stays null until startProvision stores its argument. prepare resolves the container
    // allowance only when the value is exactly true, so both null and false skip that step.
    private var containerAllowanceRequired: Boolean? = null

    // On Android 12 and above, this becomes true after the first location attempt, whether or not
    // that attempt succeeded. On later prepare calls it chooses between a fresh permission request
    // and the settings screen.
    private var locationPermissionsGranted = false

    override fun startProvision(
        inKme: Boolean,
        initiatedByUser: Boolean,
        containerAllowance: Boolean
    ): Job {
        // The flag is stored before start is called, so prepare sees the value for this run.
        containerAllowanceRequired = containerAllowance;
        val phase = MonitorLifecyclePhase.Provision
        // The phase is recorded before the session launches, and its formatted caption becomes the
        // session caption.
        setPhaseUseCase.execute(phase)
        // Skipping on server errors is turned off for provisioning. The error helper near the end
        // passes these same launchConfig values to every dialog.
        return start(
            getPhaseCaptionUseCase.format(phase),
            logNamespace = "provision",
            logName = "provision_process",
            launchConfig = LifecyclePresentationConfig(
                allowSkipOnServerErrors = false,
                initiatedByUser = initiatedByUser,
                launchInBackground = false,
                inKme = inKme,
            ),
        )
    }

    override suspend fun runSession(caption: String) {
        super.runSession(caption)
        // System info is logged after the base session work. runCatching discards any throwable
        // from it, so this logging cannot fail the session.
        runCatching { logSystemInfoTask.logSystemInfo() }
    }

    // Steps run strictly in order. A thrown domain exception or RetryException stops the remaining
    // steps, while steps that only log their failure let the chain continue.
    override suspend fun prepare() {
        // Resolve Knox container allowance
        if (containerAllowanceRequired == true) {
            try {
                resolveContainerAllowanceTask.resolve()
                logger.writeLine("Knox container allowance resolved")
            } catch (ex: Throwable) {
                logger.writeLine("ERROR: Knox container allowance resolution failed")
                // The caught exception is written only as a fixed message and then replaced, so
                // its cause is not carried forward.
                throw KnoxContainerAllowanceResolutionException()
            }
        }
        // Activate device admin
        if (!adminPolicy.isActive()) {
            try {
                adminPolicy.requestAdmin()
                logger.writeLine("Device admin activated")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Device admin activation failed: ", ex)
                throw AdminActivationException()
            }
        } else {
            logger.writeLine("Device admin is already active")
        }
        // Activate Knox license
        if (knoxInfo.isKnox()) {
            if (!knoxLicensePolicy.wasKpeKeyActivated()) {
                logger.writeLine("Activate Knox license")
                try {
                    knoxLicensePolicy.activateDefaultKpe()
                    logger.writeLine("Knox license activated")
                } catch (ex: Throwable) {
                    logger.logError("ERROR: Failed to activate Knox license: ", ex)
                    // handleKnoxError can return normally when the dialog answer is not RETRY. In
                    // that case provisioning continues to the admin lock even though the license
                    // was not activated.
                    handleKnoxError(ex)
                }
            } else {
                logger.writeLine("Knox license is already active")
                // When the key was already activated, the stored flag is set to true again. A
                // failure to store it is logged and ignored.
                try {
                    setKpeLicenseWasActivatedUseCase.execute(true)
                    logger.writeLine("Kpe License Activation status was set to true")
                } catch (ex: Throwable) {
                    logger.writeLine("Unable to update kpe license activation status")
                }
            }
        } else {
            logger.writeLine("Not a Knox device, skip license activation")
        }
        // Lock admin
        if (!adminPolicy.isLocked()) {
            try {
                adminPolicy.lock()
                logger.writeLine("Device admin locked")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Failed to lock device admin: ", ex)
                // An UnsupportedOperationException is tolerated and the chain continues; any other
                // failure stops it with AdminLockException.
                if (ex !is UnsupportedOperationException) {
                    throw AdminLockException()
                }
            }
        } else {
            logger.writeLine("Device admin is already locked")
        }
        // Request permissions
        try {
            // checkPermissions reports missing permissions by throwing. Only then are they
            // requested, and a failed request stops provisioning with PermissionsDeniedException.
            permissionsPolicy.checkPermissions(logger)
        } catch (ex: Throwable) {
            try {
                permissionsPolicy.requestPermissions(logger)
                logger.writeLine("Permissions request accepted")
            } catch (ex1: Throwable) {
                logger.logError("ERROR: Permissions request failed: ", ex1)
                throw PermissionsDeniedException()
            }
        }
        // Android 12+ -> permissions of a location
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            logger.writeLine("Location permissions already granted or unnecessary")
        } else {
            // This branch runs only on API 31 and above. The first prepare call on this instance
            // requests location permissions, and every later call opens the app settings with a
            // rationale instead. Example: the request is denied, the flag becomes true and
            // PermissionsDeniedException is thrown; on the next attempt the settings screen opens.
            var actionError: Throwable? = null
            try {
                if (locationPermissionsGranted) {
                    permissionsPolicy.openApplicationSettingsWithLocationRationale(logger)
                } else {
                    permissionsPolicy.requestLocationPermissions(logger)
                }
                logger.writeLine("Location permissions request accepted")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Location Permissions request failed: ", ex)
                actionError = ex
            }
            // The flag is set before the error is rethrown, so the switch to the settings screen
            // happens even when the request failed.
            locationPermissionsGranted = true
            if (actionError != null) {
                throw PermissionsDeniedException()
            }
        }
        // Enable components
        try {
            // Any failure in this step is fatal to provisioning.
            enableMonitorComponentsTask.run()
            logger.writeLine("Monitor components enabled")
        } catch (ex: Throwable) {
            logger.logError("ERROR: Failed to enable monitor components: ", ex)
            throw FailedToEnableMonitorComponentsException()
        }
        // Overlay
        if (!knoxInfo.isOverlayNeeded() || overlayPermissionPolicy.hasOverlayPermission()) {
            logger.writeLine("'Overlay' permission already granted or unnecessary")
        } else {
            try {
                overlayPermissionPolicy.requestPermission()
                logger.writeLine("'Overlay' permission granted")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Failed to grant 'Overlay' permission: ", ex)
                if (ex !is UnsupportedOperationException) {
                    throw OverlayPermissionDeniedException()
                }
            }
        }
        // Modify system settings
        if (!monitorInfo.isPaused && (monitorInfo.isClosed || knoxInfo.isOverlayNeeded())) {
            if (!systemSettingsPermissionPolicy.hasWriteSettingsPermission()) {
                try {
                    systemSettingsPermissionPolicy.ensureWriteSettingsPermission()
                    logger.writeLine("'Modify System Settings' permission granted")
                } catch (ex: Throwable) {
                    logger.logError("ERROR: Failed to grant 'Modify System Settings' permission: ", ex)
                    // Because of short-circuiting, an UnsupportedOperationException shows no
                    // dialog. A RETRY answer throws RetryException, and any other answer lets the
                    // chain continue without the permission.
                    if (ex !is UnsupportedOperationException &&
                        grayScreenPresenter.error(SystemSettingsPermissionDeniedException()) == DialogResult.RETRY
                    ) {
                        throw RetryException()
                    }
                }
            } else {
                logger.writeLine("'Modify System Settings' permission already granted or unnecessary")
            }
        } else {
            logger.writeLine("'Modify System Settings' permission already granted or unnecessary")
        }
        // All files access
        if (monitorSettingsRepository.kavEnabled && !filesAccessPermissionPolicy.hasAllFilesAccess()) {
            try {
                filesAccessPermissionPolicy.requestAllFilesAccess()
                logger.writeLine("'All files access' permission granted")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Failed to grant 'All files access' permission: ", ex)
                if (ex !is UnsupportedOperationException) {
                    throw FilesAccessPermissionDeniedException()
                }
            }
        } else {
            logger.writeLine("'All files access' permission already granted or unnecessary")
        }
        // Unknown apps
        if (!checkShouldManageAppsSilentlyUseCase.execute()) {
            try {
                unknownAppsPermissionsPolicy.run()
                logger.writeLine("Unknown apps permission granted")
            } catch (ex: Throwable) {
                logger.logError("ERROR: Failed to grant Unknown apps permission: ", ex)
            }
        } else {
            logger.writeLine("Unknown apps permission already granted or unnecessary")
        }
        // Battery optimisations
        try {
            // When writeLog succeeds, the log records that the app is excluded from battery
            // optimizations. Any throwable goes to handleBatteryOptimizationError.
            batteryPolicy.writeLog(logger)
            logger.writeLine("Excluded from battery optimizations")
        } catch (ex: Throwable) {
            logger.logError("ERROR: Not excluded from battery optimizations: ", ex)
            handleBatteryOptimizationError(ex)
        }
        // Start universal event queue
        try {
            // A failure to start the event queue is logged without the ERROR prefix and does not
            // stop provisioning.
            startUniversalEventQueueUseCase.start()
            logger.writeLine("UniversalEventQueue started")
        } catch (ex: Throwable) {
            logger.logError("Failed to start UniversalEventQueue: ", ex)
        }
        // Active password token
        try {
            // The paused state is passed to the activation policy, and any error is sorted by
            // handlePasswordTokenError.
            passwordTokenActivationPolicy.activate(monitorInfo.isPaused)
            logger.writeLine("Password token active")
        } catch (ex: Throwable) {
            logger.logError("ERROR: Failed to activate password token: ", ex)
            handlePasswordTokenError(ex)
        }
    }

    override suspend fun finish() {
        // Enroll is announced only after the base finish returns. The event's parameters are this
        // run's inKme and initiatedByUser flags.
        super.finish()
        logger.writeLine("Start enrollment")
        AppComponentHolder.appComponent.eventBus.post(
            MonitorEvent.PhaseChanged(
                MonitorLifecyclePhase.Enroll, mapOf(
                    "inKme" to launchConfig.inKme,
                    "initiatedByUser" to launchConfig.initiatedByUser,
                )
            )
        )
    }

    private suspend fun handleKnoxError(ex: Throwable) {
        // The message comes from the deepest cause in the chain. The choice of dialog, by
        // contrast, looks for a Fatal license status anywhere in the chain.
        val error = knoxExceptionToStringMapper.map(AppUtils.rootCause(ex))
        // On a closed monitor the user sees a dialog: AppException for a fatal license status,
        // MessageRuntimeException otherwise. RETRY throws RetryException and any other answer
        // returns normally. On an open monitor, WifiSettingsMessageException is thrown with the
        // same message.
        if (monitorInfo.isClosed) {
            val resultDialog = if (ex.hasCause<KnoxLicenseStatusException.Fatal>()) {
                grayScreenPresenter.error(AppException(error))
            } else {
                grayScreenPresenter.error(MessageRuntimeException(error))
            }
            if (resultDialog == DialogResult.RETRY) {
                throw RetryException()
            }
        } else {
            throw WifiSettingsMessageException(error)
        }
    }

    private suspend fun handleBatteryOptimizationError(ex: Throwable) {
        // Only an IllegalStateException on a closed monitor becomes a warning dialog. For example,
        // an IllegalStateException with the monitor open, or any other exception type, stops
        // provisioning with BatteryOptimizationsException. A non-RETRY answer returns, and the
        // chain continues.
        if (ex !is IllegalStateException || !monitorInfo.isClosed) {
            throw BatteryOptimizationsException()
        }
        val resultDialog = grayScreenPresenter.error(BatteryOptimizationsWarningException())
        logger.writeLine("Battery optimizations dialog result = $resultDialog")
        if (resultDialog == DialogResult.RETRY) {
            throw RetryException()
        }
    }

    private suspend fun handlePasswordTokenError(ex: Throwable) {
        // Only a SecurityException gets a dialog, and a non-RETRY answer lets prepare end
        // normally. Every other exception is replaced by PasswordTokenActivationException.
        if (ex !is SecurityException) {
            throw PasswordTokenActivationException()
        }
        if (grayScreenPresenter.error(
                PasswordTokenActivationFatalException()
            ) == DialogResult.RETRY
        ) {
            throw RetryException()
        }
    }

    /** The gray screen's error dialog under this provisioning's launch settings; the user's answer. */
    private suspend fun GrayScreenPresenter.error(throwable: Throwable) =
        handleError(throwable, launchConfig.allowSkipOnServerErrors, launchConfig.initiatedByUser, launchConfig.inKme)

    // This walks the throwable and its causes, stopping at a null cause or at a cause that points
    // back to itself. The reified T makes the is-check possible at run time. Example:
    // Wrapper(cause=Fatal) matches T=Fatal on the second element.
    private inline fun <reified T : Throwable> Throwable.hasCause(): Boolean =
        generateSequence(this) { it.cause?.takeIf { cause -> cause !== it } }.any { it is T }
}
