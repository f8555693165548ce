/*
 * Runs a one-time reset of app rules for user-managed apps, guarded by a flag in the monitor
 * settings. runSuspend checks the flag, has reapplyAssignableHolders do the deletions, and then
 * clears the flag.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * 1) Get all user managed apps
 * 2) Find their holders that were successfully applied
 * 3) Delete all those holders and their assignables
 */
class UserManagedAppRulesReset(
    private val logger: Logger,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val assignableEntityRepositoryFactory: AssignableRepositoryFactory,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    private val userManagedAppRepository: UserManagedAppRepository
) : SuspendAction {
    
    override suspend fun runSuspend() {
        val required = monitorSettingsRepository.userManagementAppRulesResetRequired
        if (!required) return
        
        logger.writeLine("Resetting user management app rules")
        reapplyAssignableHolders()
        // The flag is cleared only after the deletions return. If they throw, the flag stays set
        // and the reset runs again on the next call.
        monitorSettingsRepository.userManagementAppRulesResetRequired = false
    }
    
    private suspend fun reapplyAssignableHolders() {
        // Each user-managed app becomes an AppRuleTarget of its uid and container, and these
        // targets filter the holder lookup.
        val userManagedApps = userManagedAppRepository.getAll()
            .map { AppRuleTarget(it.uid, it.container) }
    
        // Processed and source repositories are fetched anew from their factories for each holder,
        // and only the first entry of each holder's assignables is deleted.
        sourceHolderRepositoryFactory.get().get(
            userManagedApps,
            AssignableHolderStatus.APPLY_SUCCESS
        ).forEach { holderToReapply ->
            logger.writeLine("Reapply holder appRule=${holderToReapply.toShortString()}")
            // delete processed holder
            processedHolderRepositoryFactory.get().delete(holderToReapply)
            // also delete source holder
            sourceHolderRepositoryFactory.get().delete(holderToReapply)
            // also delete assignable 
            assignableEntityRepositoryFactory.get().delete(holderToReapply.assignables[0])
        }
    }
}
