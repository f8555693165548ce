/*
 * Runs the monitor-disable sequence as a gray-screen process. startDisable records the Disable
 * phase, raises the disable-in-progress flag on phaseRepository and hands off to the inherited
 * start routine. prepare then runs a fixed, ordered list of teardown steps, each wrapped in
 * runCatching. A failure in a best-effort step is only logged and the next step runs. A failure in
 * a required step is logged and rethrown as a specific domain exception, which skips every later
 * step. finish lowers the same flag, posts an Uninitialized phase event and hides the background
 * presenter.
 */
package unnamed

import kotlinx.coroutines.Job
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.lifecycle.disable.domain.model.AdminDeactivationFailedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.AdminUnlockFailedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.AssignmentsNotRemovedException
import ru.nortezo.mcc.lifecycle.disable.domain.model.CorporateKnoxLicenseDeactivationException
import ru.nortezo.mcc.lifecycle.disable.domain.model.DefaultProtectionDeactivationException
import ru.nortezo.mcc.lifecycle.disable.domain.model.FailedToDeInitMonitorException
import ru.nortezo.mcc.lifecycle.disable.domain.model.MonitorComponentsNotDisabledException
import ru.nortezo.mcc.lifecycle.disable.domain.model.MonitorServiceShutdownException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Holds no mutable state of its own; each injected dependency is either one step of prepare or one
 * of the handlers exposed through the overridden properties at the bottom.
 */
class MonitorDisableInteractor(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val adminApi: AdminApi,
    private val setPhaseUseCase: SetPhaseUseCase,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter,
    private val cleanUserAgreementTask: CleanUserAgreementTask,
    private val cleanUniversalEventQueueUseCase: CleanUniversalEventQueueUseCase,
    private val clearAssignmentsTask: ClearAssignmentsTask,
    private val clearSafePhoneAccountTask: ClearSafePhoneAccountTask,
    private val clearSafePhoneMessagesTask: ClearSafePhoneMessagesTask,
    private val maybeDeactivateAdminTask: DeactivateAdminUseCase,
    private val deInitMonitorTask: ResetConfigurationUseCase,
    private val deleteKnoxContainerTask: DeleteKnoxContainerTask,
    private val disableDefaultProtectionTask: DeviceProtectionPolicy,
    private val disableMonitorComponentsUseCase: ComponentUpdater,
    private val disableSendEventsTask: DisableSendEventsTask,
    private val knoxInfo: KnoxInfo,
    private val knoxLicensePolicy: KnoxLicensePolicy,
    private val phaseRepository: PhaseRepository,
    private val setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
    private val stopAssignmentsProcessingTask: StopAssignmentsProcessingTask,
    private val removeAssignmentsTask: RemoveAssignmentsTask,
    private val stopMonitorServiceUseCase: StopMonitorServiceUseCase,
    private val unlockDeviceTask: ScreenLockRemover,
    private val updateAppsInfoTask: UpdateAppInfoCacheUseCase,
) : GrayScreenInteractor(), DisableMonitorInteractor {
    // Base-class cleanup runs first; only then is the flag set by startDisable cleared and the
    // Uninitialized(true) phase published on the app-wide event bus.
    override suspend fun finish() {
        super.finish()
        phaseRepository.disablePhaseInProgress = false
        AppComponentHolder.appComponent.eventBus
            .post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Uninitialized(true)))
        backgroundPresenter.hide()
    }

    // The order of the steps below is the order of execution; moving a required step earlier
    // changes how much teardown has already happened when it throws.
    override suspend fun prepare() {
        runCatching { stopAssignmentsProcessingTask.execute() }.onSuccess {
            logger.writeLine("Assignments processing stopped")
        }.onFailure { logger.writeLine("WARNING: Failed to stop assignments processing") }

        // Knox device without an active standard license: activate the default one first
        if (adminApi.isMonitorActive() && knoxInfo.isKnoxDevice() && !knoxLicensePolicy.wasKpeKeyActivated() && knoxLicensePolicy.isKnoxSupported()) {
            logger.writeLine("KPE api not accessible, activate default knox license")
            // Reached only when the monitor is active, the device is Knox, no standard key was
            // activated yet and Knox is supported; if any check fails, this block is skipped
            // entirely.
            runCatching {
                knoxLicensePolicy.activateDefaultKpe()
            }.onSuccess {
                logger.writeLine("Default Knox license activated, standard license active = ${knoxLicensePolicy.wasKpeKeyActivated()}")
            }.onFailure {
                logger.writeLine("ERROR: Failed to activate default Knox license: ", it)
                // A failure here stops prepare before any teardown. AppUtils.rootCause may return
                // null, in which case the exception carries the literal text UNKNOWN.
                throw WifiSettingsMessageException(errorString = AppUtils.rootCause(it)?.toString() ?: "UNKNOWN")
            }
        }

        // Container deletion and the steps through the apps-info cache update are best-effort:
        // onFailure only logs, so a failing step never stops the ones after it.
        runCatching { deleteKnoxContainerTask.execute() }.onSuccess {
            logger.writeLine("Knox container was deleted or did not exist")
        }.onFailure { logger.writeLine("WARNING: Failed to delete knox container: ", it) }

        runCatching { disableSendEventsTask.execute() }.onSuccess {
            logger.writeLine("Events sending disabled")
        }.onFailure { logger.writeLine("WARNING: Failed to disable events sending: ", it) }

        runCatching { unlockDeviceTask.removeScreenLock() }.onSuccess {
            logger.writeLine("Device unlocked")
        }.onFailure { logger.writeLine("WARNING: Failed to unlock device: ", it) }

        runCatching { cleanUserAgreementTask.execute() }.onSuccess {
            logger.writeLine("User Agreement data cleared")
        }.onFailure { logger.writeLine("WARNING: Failed to clean User Agreement data: ", it) }

        runCatching { clearSafePhoneAccountTask.execute() }.onSuccess {
            logger.writeLine("SafePhone account cleared")
        }.onFailure { logger.writeLine("WARNING: Failed to clear SafePhone account: ", it) }

        runCatching { clearSafePhoneMessagesTask.execute() }.onSuccess {
            logger.writeLine("SafePhone messages cleared")
        }.onFailure { logger.writeLine("WARNING: Failed to clear SafePhone messages: ", it) }

        runCatching { updateAppsInfoTask.execute() }.onSuccess {
            logger.writeLine("Apps info cache updated")
        }.onFailure { logger.writeLine("WARNING: Failed to update apps info cache: ", it) }

        // onFailure returns the same Result, so both chained handlers run for one exception: the
        // first logs it, the second replaces it with AssignmentsNotRemovedException.
        runCatching { removeAssignmentsTask.execute() }.onSuccess {
            logger.writeLine("Assigned entities removed")
        }.onFailure { logger.writeLine("ERROR: Failed to remove assigned entities: ", it) }.onFailure {
            throw AssignmentsNotRemovedException()
        }

        runCatching { clearAssignmentsTask.execute() }.onSuccess {
            logger.writeLine("Assignments cache cleared")
        }.onFailure { logger.writeLine("WARNING: Failed to clear assignments cache: ", it) }

        // The component update is called twice: with false here and with true after the service
        // stops, where the log calls it boot components; either failure aborts with
        // MonitorComponentsNotDisabledException.
        runCatching { disableMonitorComponentsUseCase.updateComponents(false) }.onSuccess {
            logger.writeLine("Monitor components disabled")
        }.onFailure { logger.writeLine("ERROR: Failed to disable monitor components: ", it) }.onFailure {
            throw MonitorComponentsNotDisabledException()
        }

        // The supervisor is fetched from the app component's provider at this point; a failure to
        // re-enable the root activity is logged as an error but does not stop prepare.
        val monitorPresenter = AppComponentHolder.appComponent.monitorComponent.rootActivitySupervisorProvider.get()
        runCatching {
            monitorPresenter.changeStateEnabled(
                true
            )
        }.onSuccess {
            logger.writeLine("Monitor root activity enabled")
        }.onFailure { logger.writeLine("ERROR: Failed to enable monitor root activity: ", it) }

        runCatching {
            // A failure of this call aborts prepare with DefaultProtectionDeactivationException.
            disableDefaultProtectionTask.lockDownDevice()
        }.onSuccess { logger.writeLine("Default device protection disabled") }
            .onFailure { logger.writeLine("ERROR: Failed to disable default device protection: ", it) }.onFailure { throw DefaultProtectionDeactivationException() }

        runCatching {
            adminApi.enableAdminRemoval()
        }.onSuccess {
            logger.writeLine("Device Admin set removable")
        }.onFailure {
            logger.writeLine("Unable to make device admin removable: ", it)
        }.onFailure {
            // Failure is tolerated when it is an UnsupportedOperationException or when Knox is
            // unsupported. For example, an IllegalStateException on a device without Knox support
            // is only logged; a SecurityException with Knox supported throws
            // AdminUnlockFailedException.
            if (it !is UnsupportedOperationException && knoxLicensePolicy.isKnoxSupported()) {
                throw AdminUnlockFailedException()
            }
        }

        // Three outcomes: a Knox device holding a different key has that license deactivated, and
        // any failure aborts; a non-Knox device skips this; a Knox device without a different key
        // only logs.
        if (knoxInfo.isKnoxDevice() && knoxLicensePolicy.hasDifferentKpeKey()) {
            logger.writeLine("Deactivate corporate Knox license")
            runCatching { knoxLicensePolicy.deactivateKpeLicense() }.onSuccess {
                logger.writeLine("Corporate Knox license deactivated")
            }.onFailure {
                logger.writeLine("ERROR: Failed to deactivate corporate Knox license: ", it)
            }.onFailure {
                throw CorporateKnoxLicenseDeactivationException()
            }
        } else if (!knoxInfo.isKnoxDevice()) {
            logger.writeLine("Not a Knox device, skip license deactivation")
        } else {
            logger.writeLine("No corporate Knox license active")
        }

        runCatching {
            // Runs after whichever license branch was taken; a failure here is only logged.
            setKpeLicenseWasActivatedUseCase.execute(false)
        }.onSuccess { logger.writeLine("Kpe License Activation status was set to false") }
            .onFailure { logger.writeLine("Unable to update kpe license activation status") }

        // Admin deactivation runs only after the admin-removal step above has either succeeded or
        // failed in a tolerated way; a failure aborts with AdminDeactivationFailedException.
        runCatching { maybeDeactivateAdminTask.execute() }.onSuccess {
            logger.writeLine("Admin deactivated")
        }.onFailure { logger.writeLine("ERROR: Failed to deactivate admin: ", it) }.onFailure {
            throw AdminDeactivationFailedException()
        }

        // A failure to stop the service aborts with MonitorServiceShutdownException, so the
        // boot-component update and the configuration reset do not run.
        runCatching { stopMonitorServiceUseCase.execute() }.onSuccess {
            logger.writeLine("Monitor service stopped")
        }.onFailure { logger.writeLine("ERROR: Failed to stop monitor service: ", it) }.onFailure {
            throw MonitorServiceShutdownException()
        }

        runCatching { disableMonitorComponentsUseCase.updateComponents(true) }.onSuccess {
            logger.writeLine("Monitor boot components disabled")
        }.onFailure { logger.writeLine("ERROR: Failed to disable monitor boot components: ", it) }.onFailure {
            throw MonitorComponentsNotDisabledException()
        }

        // Reached only if every required step above succeeded; a failure aborts with
        // FailedToDeInitMonitorException.
        runCatching { deInitMonitorTask.resetConfiguration() }.onSuccess {
            logger.writeLine("Monitor deinitialized")
        }.onFailure { logger.writeLine("ERROR: Failed to deinitialize monitor: ", it) }.onFailure {
            throw FailedToDeInitMonitorException()
        }

        // This last cleanup is best-effort: a failure is logged, and prepare still completes
        // normally.
        runCatching { cleanUniversalEventQueueUseCase.execute() }
            .onSuccess { logger.writeLine("Universal Event Queue was cleaned completely") }
            .onFailure { logger.writeLine("Failed to clean Universal Event Queue: ", it) }
    }

    // The phase is recorded and the flag raised before start is called, so both are already set
    // when the process launches. The same Disable(wipe = false) value builds the caption. The
    // returned Job is the one produced by start.
    override fun startDisable(): Job {
        setPhaseUseCase.execute(MonitorLifecyclePhase.Disable(wipe = false))

        phaseRepository.disablePhaseInProgress = true

        // initiatedByUser is always true for this entry point; the two log names label this run's
        // output.
        return start(
            caption = getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Disable(wipe = false)),
            logNamespace = "disable",
            logName = "disable_process",
            launchConfig = LifecyclePresentationConfig(
                initiatedByUser = true,
            ),
        )
    }

    // Each of these getters returns the same injected instance on every access; they supply the
    // base class with its presenters and its reboot and wipe controllers.
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController get() = rebootDeviceUseCase

    override val wipeController get() = wipeDeviceUseCase
}
