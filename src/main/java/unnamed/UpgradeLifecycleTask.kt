/*
 * Runs the upgrade phase of the monitor lifecycle. getJob records the Upgrade phase and starts the
 * job behind a gray screen the user cannot leave, prepare runs the migration and cleanup steps one
 * after another, and finish posts a change to the Init phase. Most steps go through runStep, so a
 * failure is logged and the next step still runs. The config and holders migrations instead
 * rethrow as their own exception types, which ends prepare early. The presenters and the reboot
 * and wipe use cases are not called here; they are only handed to the base class through four
 * handler properties.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.AssignableHoldersMigrationException
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.MonitorConfigMigrationException
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Each upgrade step arrives as its own injected dependency, so prepare only decides the order of
 * the steps and how each failure is handled.
 */
class UpgradeLifecycleTask(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val setPhaseUseCase: SetPhaseUseCase,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter,
    private val maybeMigrateLocationUpdatesIntervalTask: MaybeMigrateLocationUpdatesIntervalTask,
    private val maybeMigrateDeprecatedKioskProfilesTask: KioskMigrationUseCase,
    private val maybeMigrateKioskBackupConfigTask: MaybeMigrateKioskBackupConfigTask,
    private val maybeMigrateServerConnectionSettingsTask: MaybeMigrateServerConnectionSettingsTask,
    private val maybeMigrateStrategyTask: MaybeMigrateStrategyTask,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorInfo: MonitorInfo,
    private val migrateConfigTask: LegacyMigrationUseCase,
    private val migrateHoldersTask: HolderMigration,
    private val restoreUnknownSourcesRestrictionTask: RestoreUnknownSourcesRestrictionTask,
    private val apkInfoRepository: ApkInfoRepository,
    private val sendEventIfKnoxContainerExistsUseCase: AutoLockUseCase,
    private val maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
    private val forbiddenAppsPolicy: ForbiddenAppsPolicy,
    private val clearAppIndividualRestrictionsTask: AppRestrictionClearer,
    private val createTemporaryRulesForOldAppsTask: CreateTemporaryRulesForOldAppsTask,
    private val maybeResetAppRulesOnKnoxContainerRecreationTask: MaybeResetAppRulesOnKnoxContainerRecreationTask,
    private val maybeResetUserManagedAppRulesTask: SuspendAction,
    private val maybeResetNetworkRestrictionsTask: MaybeResetNetworkRestrictionsTask,
) : GrayScreenInteractor(), JobHolder {

    // Steps run strictly in the order written, and each one is awaited before the next starts. The
    // header line reads "Upgrade from <name of the last saved monitor version> to " followed by
    // the target version literal.
    override suspend fun prepare() {
        val fromVersion = monitorConfigRepository.lastMonitorVersion.name
        val message = LogUtils.startMessage("Upgrade from ", fromVersion, " to ")
        // stop is called before any step runs, so every migration below runs with monitorInfo
        // stopped; the screen lock restore at the end still reads its isEnabled flag.
        monitorInfo.stop()
        logger.writeLine(message.append("8.3.0.5").toString())
        // Apart from the config and holders migrations, every step is wrapped so a failure other
        // than cancellation is only logged and the next step still runs; these steps can therefore
        // leave partial state without stopping the upgrade.
        runStep { apkInfoRepository.deleteAll() }
            .onSuccess {
                logger.writeLine("Apk info repository cleaned")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to clean apk info repository: ",
                    it,
                    logger
                )
            }
        runStep { maybeMigrateServerConnectionSettingsTask.migrate() }
            .onSuccess {
                logger.writeLine("Server connection settings migration finished")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed to migrate server connection settings: ",
                    it,
                    logger
                )
            }
        runStep { maybeMigrateStrategyTask.migrate() }
            .onSuccess {
                logger.writeLine("Strategy migration finished")
            }
            .onFailure {
                LogUtils.errorMessage("ERROR: Failed to migrate strategy: ", it, logger)
            }
        runStep { maybeMigrateLocationUpdatesIntervalTask.migrate() }
            .onSuccess {
                logger.writeLine("Location updates interval migration finished")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed to migrate location updates interval: ",
                    it,
                    logger
                )
            }
        runStep { maybeMigrateDeprecatedKioskProfilesTask.migrateKioskProfiles() }
            .onSuccess {
                logger.writeLine("Outdated kiosk profiles migration finished")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed to migrate outdated kiosk profiles: ",
                    it,
                    logger
                )
            }
        runStep { maybeMigrateKioskBackupConfigTask.migrateDeprecatedKioskConfig() }
            .onSuccess {
                logger.writeLine("Kiosk backup config migration finished")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed to migrate backup kiosk config: ",
                    it,
                    logger
                )
            }
        // Config and holders migrations are mandatory: a failure aborts the upgrade
        runCatching { migrateConfigTask.migrate() }
            .onSuccess {
                logger.writeLine("Config migration finished")
            }
            .onFailure {
                LogUtils.errorMessage("ERROR: Failed migrate config: ", it, logger)
                // Only the log keeps the original failure here; the thrown exception gets no
                // cause, unlike the holders migration below, which attaches it through initCause.
                throw MonitorConfigMigrationException()
            }
        runCatching { migrateHoldersTask.migrate() }
            .onSuccess {
                logger.writeLine("Holders migration finished")
            }
            .onFailure {
                LogUtils.errorMessage("ERROR: Failed migrate holders: ", it, logger)
                // Wrapping in AssignableHoldersMigrationException keeps the original throwable
                // reachable as the cause for whoever handles the aborted upgrade.
                throw AssignableHoldersMigrationException().apply { this.initCause(it) }
            }
        // Because the two mandatory migrations throw, this step and every one after it run only
        // when both the config and the holders migrations succeeded.
        runStep { maybeResetAppRulesOnKnoxContainerRecreationTask.resetKnoxAppRules() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset knox container app rule holders: ",
                    it,
                    logger
                )
            }
        runStep { maybeResetUserManagedAppRulesTask.runSuspend() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset user managed app rule holders: ",
                    it,
                    logger
                )
            }
        // The three reset steps log only failures; a successful reset writes nothing to the
        // upgrade log.
        runStep { maybeResetNetworkRestrictionsTask.run() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset network restrictions holders: ",
                    it,
                    logger
                )
            }
        runStep { restoreUnknownSourcesRestrictionTask.run() }
            .onSuccess {
                logger.writeLine("Unknown sources policy restored")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed restore unknown sources policy: ",
                    it,
                    logger
                )
            }
        runStep { clearAppIndividualRestrictionsTask.clearIndividualRestrictions() }
            .onSuccess {
                logger.writeLine("Application restrictions cleared")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed to clear application restrictions: ",
                    it,
                    logger
                )
            }
        runStep { createTemporaryRulesForOldAppsTask.execute() }
            .onSuccess {
                logger.writeLine("Temporary rules for old apps created")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to create temporary app rules: ",
                    it,
                    logger
                )
            }
        // tryLock yields a Boolean. Only true writes the log line, so a false result passes
        // silently as a success.
        runStep { sendEventIfKnoxContainerExistsUseCase.tryLock() }
            .onSuccess {
                if (it) {
                    logger.writeLine("Registered container creation")
                }
            }
            .onFailure {
                LogUtils.errorMessage("WARNING: Failed to registered container creation: ", it, logger)
            }
        runStep { forbiddenAppsPolicy.hideLowerAndroid9Apps() }
            .onSuccess {
                logger.writeLine("Updated forbidden apps status")
            }
            .onFailure {
                // The failure message reuses the success wording after the WARNING prefix, so the
                // message text alone does not show that the update failed.
                LogUtils.errorMessage("WARNING: Updated forbidden apps status: ", it, logger)
            }

        // isDeviceAdmin is read from monitorInfo at this point, after stop was called at the start
        // of prepare. launchedByUser is fixed to false on this path.
        runStep { maybeRestoreScreenLockUseCase.restore(isDeviceAdmin = monitorInfo.isEnabled, launchedByUser = false) }
            .onSuccess {
                logger.writeLine("Screen lock configs restored")
            }
            .onFailure {
                LogUtils.errorMessage("WARNING: Restore screen lock configs error: ", it, logger)
            }
    }

    // The base finish runs first. The Init phase change is then posted on the application-wide
    // event bus, which is how control passes from the upgrade to initialization.
    override suspend fun finish() {
        super.finish()
        logger.writeLine("Start initialization")
        AppComponentHolder.appComponent.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Init))
    }

    // The Upgrade phase is stored before start is called, so it is already set when the job
    // begins. The caption is formatted for the same phase, and the job logs under the "upgrade"
    // namespace with the name "upgrade_process".
    override fun getJob(): Job {
        setPhaseUseCase.execute(MonitorLifecyclePhase.Upgrade)
        return start(
            caption = getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Upgrade),
            logNamespace = "upgrade",
            logName = "upgrade_process",
            launchConfig = LifecyclePresentationConfig(
                // no exit from the upgrade screen: the user can't cancel it
                initiatedByUser = false
            )
        )
    }

    // runStep is inline, so a block may call suspend functions from prepare. A
    // CancellationException is rethrown so that cancelling the job stops the upgrade instead of
    // being logged as a failed step and skipped. Any other throwable stays inside the returned
    // Result. For example, an IOException from deleteAll reaches only onFailure, which logs it,
    // and prepare then continues with the server connection settings migration.
    private inline fun <T> runStep(block: () -> T): Result<T> =
        runCatching(block).onFailure { if (it is CancellationException) throw it }

    // These four getters tell GrayScreenInteractor which injected objects to use as its background
    // and foreground handlers and as its device and wipe controllers. Each access returns the same
    // constructor instance.
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController get() = rebootDeviceUseCase

    override val wipeController get() = wipeDeviceUseCase
}
