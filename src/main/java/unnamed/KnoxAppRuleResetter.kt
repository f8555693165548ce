package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class KnoxAppRuleResetter(
    private val logger: Logger,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val monitorInfo: MonitorInfo,
    private val maybeResetAppRuleHoldersUseCase: StorageHandle,
) : MaybeResetAppRulesOnKnoxContainerRecreationTask {
    companion object {
        private val MIN_VERSION = AppVersion("6.0.1.0", 6000100)
    }

    override fun resetKnoxAppRules() {
        // An installation already at the minimum version or above never resets and keeps its flag
        // untouched.
        if (monitorConfigRepository.lastMonitorVersion >= MIN_VERSION) return
        if (!monitorSettingsRepository.knoxContainerAppRulesResetRequired) return

        // A paused or closed monitor skips the reset itself.
        if (
            !monitorInfo.isPaused &&
            !monitorInfo.isClosed
        ) {
            logger.writeLine("Resetting knox container app rules")
            maybeResetAppRuleHoldersUseCase.resetAppRuleHolders()
        }

        // Cleared even when the reset was skipped above, so a paused or closed monitor does not
        // get it on a later call.
        monitorSettingsRepository.knoxContainerAppRulesResetRequired = false
    }
}
