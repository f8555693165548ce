/*
 * Runs work-profile provisioning as a gray-screen interaction: startProvision records the
 * Provision phase and launches the session job, prepare runs a fixed sequence of device setup
 * steps, and finish posts an Enroll phase change on the app event bus. Each setup step has its own
 * try block, and only some failures stop provisioning: permissions, all-files access (unless
 * unsupported), battery optimizations and the password token throw domain exceptions, while the
 * other steps only log. The overridden handler properties return the matching constructor
 * dependencies. The location flag is kept on the instance, so it carries over between prepare
 * runs.
 */
package unnamed

import android.os.Build

import kotlinx.coroutines.Job

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsException
import ru.nortezo.mcc.lifecycle.provision.domain.model.FilesAccessPermissionDeniedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PasswordTokenActivationException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PasswordTokenActivationFatalException
import ru.nortezo.mcc.lifecycle.provision.domain.model.PermissionsDeniedException
import ru.nortezo.mcc.log.domain.logger.Logger

class WorkProfileProvision(
    override val logger: Logger,
    val grayScreenPresenter: GrayScreenPresenter,
    val backgroundPresenter: BackgroundPresenter,
    val rebootDeviceUseCase: RebootDeviceUseCase,
    val wipeDeviceUseCase: WipeDeviceUseCase,
    val setPhaseUseCase: SetPhaseUseCase,
    val getPhaseCaptionUseCase: PhaseLabelFormatter,
    val batteryPolicy: LogWriter,
    val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
    val passwordTokenActivationPolicy: PasswordTokenActivationPolicy,
    val filesAccessPermissionPolicy: FilesAccessPermissionPolicy,
    val unknownAppsPermissionsPolicy: SuspendRunnable,
    val permissionsPolicy: PermissionsPolicy,
    val monitorSettingsRepository: MonitorSettingsRepository,
    val registerContainerCreatedUseCase: RegisterContainerCreatedUseCase,
    val setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
    val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    val deviceInfo: DeviceInfo,
    val monitorInfo: MonitorInfo,
    val reenableAyyaSettingsAppTask: ReenableAyyaSettingsAppTask,
    val logSystemInfoTask: LogSystemInfoTask
) : GrayScreenInteractor(), ProvisionContract {

    override val backgroundHandler: BackgroundPresenter
        get() = backgroundPresenter

    override val foregroundHandler: GrayScreenPresenter
        get() = grayScreenPresenter

    override val deviceController: RebootDeviceUseCase
        get() = rebootDeviceUseCase

    override val wipeController: WipeDeviceUseCase
        get() = wipeDeviceUseCase

    /**
     * Set to true after the first location attempt, whether it succeeded or failed, and never
     * cleared here, so every later prepare on this instance opens app settings with a rationale
     * instead of asking again.
     */
    var locationPermissionRequested = false

    /**
     * The base session runs first, and then system info is logged; any error from logging is
     * swallowed so it cannot end the session.
     */
    override suspend fun runSession(message: String) {
        super.runSession(message)
        try {
            logSystemInfoTask.logSystemInfo()
        } catch (e: Throwable) {
        }
    }

    /**
     * The base finish completes before the Enroll event is posted. The payload copies inKme and
     * initiatedByUser from the launch config and always sends allowKnoxContainer as false.
     */
    override suspend fun finish() {
        super.finish()
        logger.writeLine("Start enrollment for work profile")
        AppComponentHolder.appComponent.eventBus.post(
            MonitorEvent.PhaseChanged(
                MonitorLifecyclePhase.Enroll,
                mapOf(
                    "inKme" to launchConfig.inKme,
                    "initiatedByUser" to launchConfig.initiatedByUser,
                    "allowKnoxContainer" to false,
                )
            )
        )
    }

    override suspend fun prepare() {
        logger.writeLine("Start work profile provision")

        try {
            // If the license flag cannot be stored, the error is only logged and provisioning
            // continues.
            setKpeLicenseWasActivatedUseCase.execute(true)
            logger.writeLine("Kpe license allowed")
        } catch (e: Throwable) {
            logger.logError("ERROR: Failed to allow kpe license: ", e)
        }

        try {
            // When the check fails, an interactive request is tried. Only if that also fails does
            // prepare abort with PermissionsDeniedException, and the original check error is not
            // passed on.
            permissionsPolicy.checkPermissions(logger)
        } catch (e: Throwable) {
            // Fall back to an interactive request when the silent grant fails
            try {
                permissionsPolicy.requestPermissions(logger)
                logger.writeLine("Permissions request accepted")
            } catch (e: Throwable) {
                logger.logError("ERROR: Permissions request failed: ", e)
                throw PermissionsDeniedException()
            }
        }

        deviceInfo.resetPasscode()
        // Runs only on API 31 (Android S) or later and only when monitorInfo.isConnected. Errors
        // here never abort prepare; they only set the flag and are logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && monitorInfo.isConnected) {
            kotlin.runCatching {
                // After a first attempt the user is sent to the app settings instead
                if (locationPermissionRequested) {
                    permissionsPolicy.openApplicationSettingsWithLocationRationale(logger)
                } else {
                    permissionsPolicy.requestLocationPermissions(logger)
                }
                locationPermissionRequested = true
                logger.writeLine("Location permissions request accepted")
            }.onFailure {
                locationPermissionRequested = true
                logger.logError("ERROR: Location Permissions request failed: ", it)
                logger.writeLine("ERROR: locationPermissionWasRequested=" + locationPermissionRequested)
            }
        } else {
            logger.writeLine("Location permissions already granted or not required")
        }

        // Requested only when kavEnabled is true and access is still missing; otherwise the step
        // is just logged.
        if (monitorSettingsRepository.kavEnabled && !filesAccessPermissionPolicy.hasAllFilesAccess()) {
            try {
                filesAccessPermissionPolicy.requestAllFilesAccess()
                logger.writeLine("'All files access' permission granted")
            } catch (e: Throwable) {
                logger.logError("ERROR: Failed to grant 'All files access' permission: ", e)
                // An UnsupportedOperationException is logged and tolerated, so provisioning goes
                // on; any other error aborts with FilesAccessPermissionDeniedException.
                if (e !is UnsupportedOperationException) {
                    throw FilesAccessPermissionDeniedException()
                }
            }
        } else {
            logger.writeLine("'All files access' permission already granted or unnecessary")
        }

        try {
            reenableAyyaSettingsAppTask.hideAndRestoreSettings(logger)
            logger.writeLine("Ayya settings app reenabled or unchanged")
        } catch (e: Throwable) {
            logger.logError("ERROR: Failed to reenable ayya settings app: ", e)
        }

        // When apps are managed silently, the unknown-apps step is skipped entirely; otherwise a
        // failure is only logged.
        val shouldManageAppsSilently = checkShouldManageAppsSilentlyUseCase.execute()
        if (!shouldManageAppsSilently) {
            try {
                unknownAppsPermissionsPolicy.run()
                logger.writeLine("Unknown apps permission granted")
            } catch (e: Throwable) {
                logger.logError("ERROR: Failed to grant Unknown apps permission: ", e)
            }
        } else {
            logger.writeLine("Unknown apps permission already granted or unnecessary")
        }

        try {
            // This step is fatal on failure: any error becomes BatteryOptimizationsException, so
            // the event queue, password token and registration steps below do not run.
            batteryPolicy.writeLog(logger)
            logger.writeLine("Excluded from battery optimizations")
        } catch (e: Throwable) {
            logger.logError("ERROR: Not excluded from battery optimizations: ", e)
            throw BatteryOptimizationsException()
        }

        kotlin.runCatching {
            startUniversalEventQueueUseCase.start()
            logger.writeLine("UniversalEventQueue started")
        }.onFailure {
            logger.logError("Failed to start UniversalEventQueue: ", it)
        }

        try {
            // A failure is handed to handlePasswordTokenFailure, which decides whether to abort,
            // ask for a retry, or let prepare continue.
            passwordTokenActivationPolicy.activate(true)
            logger.writeLine("Password token active")
        } catch (e: Throwable) {
            logger.logError("ERROR: Failed to activate password token: ", e)
            handlePasswordTokenFailure(e)
        }

        try {
            // Registration comes last, so it runs only after every fatal step has passed; a
            // failure here is only logged as a warning.
            registerContainerCreatedUseCase.execute(ContainerType.WORK_PROFILE)
            logger.writeLine("Work profile creation registered")
        } catch (e: Throwable) {
            logger.logError("WARNING: Failed to register work profile creation: ", e)
        }
    }

    /**
     * Any error other than SecurityException aborts with PasswordTokenActivationException. A
     * SecurityException instead shows the fatal error through the presenter, using the launch
     * config's skip, initiator and inKme flags. A RETRY answer throws RetryException; any other
     * answer returns normally, and prepare then goes on to registration.
     */
    private suspend fun handlePasswordTokenFailure(error: Throwable) {
        if (error !is SecurityException) {
            throw PasswordTokenActivationException()
        }

        val fatalError = PasswordTokenActivationFatalException()
        val result = grayScreenPresenter.handleError(
            fatalError, launchConfig.allowSkipOnServerErrors, launchConfig.initiatedByUser, launchConfig.inKme
        )
        if (result == DialogResult.RETRY) {
            throw RetryException()
        }
    }

    /**
     * The Provision phase is set before start is called, and the caption comes from the formatter
     * for that same phase. isPinVerification and isRelaunch are passed as the second and fourth
     * presentation flags, and the other two are fixed to false. The returned Job is the one
     * created by start.
     */
    override fun startProvision(isRelaunch: Boolean, isPinVerification: Boolean): Job {
        setPhaseUseCase.execute(MonitorLifecyclePhase.Provision)
        return start(
            getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Provision),
            "provision",
            "work_profile_provision_process",
            LifecyclePresentationConfig(false, isPinVerification, false, isRelaunch)
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
