/*
 * Resets network restrictions once, when the monitor settings flag asks for it. It loads the
 * stored network restrictions holder and, if its policies hold a string wifiState, saves a copy
 * with status PENDING_APPLY so the policy is applied again. The flag is cleared whether or not a
 * holder was found.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.log.domain.logger.Logger

class NetworkRestrictionsResetter(
    private val logger: Logger,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
) : MaybeResetNetworkRestrictionsTask {

    override fun run() {
        if (!monitorSettingsRepository.networkRestrictionsResetRequired) return
        logger.writeLine("Resetting network restrictions")
        val holder = sourceHolderRepositoryFactory.get().get(NetworkRestrictionsTarget())
        if (holder != null) {
            // A wifiState value that is missing or not a String counts as absent, and the holder
            // is left unchanged.
            val wifiState = holder.policies.find { it.id == "wifiState" }?.value as? String
            if (wifiState != null) {
                logger.writeLine("Reset network restrictions ${holder.toShortString()}, wifiState=$wifiState")
                val resetHolder = holder.copy(status = AssignableHolderStatus.PENDING_APPLY)
                sourceHolderRepositoryFactory.get().add(resetHolder)
            }
        }
        // Cleared last, so a run that throws before here keeps the flag set for the next run.
        monitorSettingsRepository.networkRestrictionsResetRequired = false
    }

    private companion object {

    }
}
