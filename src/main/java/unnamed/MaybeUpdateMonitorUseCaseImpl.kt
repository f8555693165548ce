/*
 * Decides whether, and from which source, to update the monitor. A pending corporate app-rule
 * config is tried first, unless only auto-update is requested. The auto-update check is tried
 * next, if that setting is on. Lookup failures are logged and become null, so the next source is
 * tried. A version mismatch may also raise a downgrade notification. The first non-null config
 * goes to the update use case.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.notification.NotificationPresenter

class MaybeUpdateMonitorUseCaseImpl(
  private val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
  private val getMonitorAppRuleUpdateConfigUseCase: GetMonitorAppRuleUpdateConfigUseCase,
  private val getMonitorAutoUpdateConfigUseCase: GetMonitorAutoUpdateConfigUseCase,
  private val updateMonitorUseCase: UpdateMonitorUseCase,
  private val monitorSettingsRepository: MonitorSettingsRepository,
  private val notificationPresenter: NotificationPresenter
) : MaybeUpdateMonitorUseCase {

  /**
   * Skipped entirely when autoUpdateOnly is true, and any exception is caught and turned into
   * null.
   */
  private fun getAppRuleUpdateConfig(autoUpdateOnly: Boolean) = if (!autoUpdateOnly) runCatching {
    getMonitorAppRuleUpdateConfigUseCase.findPendingCorporateRule()
  }.onFailure { e ->
    LogDispatcher.instance.error(LT, "Failed to retrieve app rule update cfg, error=$e")

    if (e is VersionMismatchException) notifyIfDowngrade(e.currentVersion, e.targetVersion)
  }.getOrNull() else null

  private fun getAutoUpdateConfig() = if (!monitorSettingsRepository.monitorAutoUpdateEnabled) null else runCatching {
    getMonitorAutoUpdateConfigUseCase.checkForUpdate()
  }.onFailure { e ->
    LogDispatcher.instance.error(LT, "Failed to get monitor auto update cfg, error=$e")

    if (e is VersionMismatchException) notifyIfDowngrade(e.currentVersion, e.targetVersion)
  }.getOrNull()

  /**
   * Synchronized, so overlapping calls on this instance run one after another.
   */
  @Synchronized
  override fun maybeUpdate(autoUpdateOnly: Boolean) {
    if (!checkShouldManageAppsSilentlyUseCase.execute()) {
      LogDispatcher.instance.debug(LT, "Skip autoupdate for user managed mode")
      return
    }

    LogDispatcher.instance.debug(LT, "Called, autoUpdateOnly=$autoUpdateOnly")

    notificationPresenter.cancelNotification(56)

    // Returns without updating when neither source produced a config.
    val monitorUpdateConfig = getAppRuleUpdateConfig(autoUpdateOnly) ?: getAutoUpdateConfig() ?: return

    LogDispatcher.instance.debug(LT, "Got monitorUpdateConfig=${monitorUpdateConfig}")

    updateMonitorUseCase.onResult(monitorUpdateConfig)
  }

  private fun notifyIfDowngrade(currentVersion: AppVersion, targetVersion: AppVersion?) {
    if (targetVersion == null) return
    // Codes are compared after integer division by 10000, so only the higher digits count. Current
    // 1230005 against target 1220900 gives 123 > 122 and notifies. 1230005 against 1230001 gives
    // 123 for both and stays silent.
    if (currentVersion.code / 10000 > targetVersion.code / 10000) {
      LogDispatcher.instance.debug(LT, "Show monitor downgrade notification")

      notificationPresenter.handleAction(ContainerState.AUTOUPDATE_ERROR_DOWNGRADE)
    }
  }

  private companion object {
    private const val LT = "MaybeUpdateMonitorUseCaseImpl"
  }
}
