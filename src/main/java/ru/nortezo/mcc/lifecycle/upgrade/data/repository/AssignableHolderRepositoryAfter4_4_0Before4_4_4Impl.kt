/*
 * Picks app-rule holders that were applied successfully and whose rule is corporate, and returns
 * copies of them marked PENDING_APPLY, logging each stage.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AssignableRepository

class AssignableHolderRepositoryAfter4_4_0Before4_4_4Impl internal constructor(
    private val logger: Logger,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
) : AssignableRepository {

    private val sourceHolderRepository: SourceHolderRepository
        get() = sourceHolderRepositoryFactory.get()

    override fun getAll(): List<AssignableHolder> {
        val appRuleHolders = sourceHolderRepository.get(AssignableHolderStatus.APPLY_SUCCESS).filter { it.target is AppRuleTarget }
        logger.writeLine("Retrieved app rule holders: $appRuleHolders")

        // Takes the first assignable of each holder and casts it to AssignableAppRule. An empty
        // assignables list throws NoSuchElementException, and any other type throws
        // ClassCastException.
        val appRules = appRuleHolders.map { it.assignables.first() as AssignableAppRule }
        val corpAppRules = appRules.filter { it.appRuleType == AppRuleType.CORPORATE }
        // Rebuilds the target each corporate rule maps to. container is true only for
        // DeployLocation.CONTAINER.
        val targets = corpAppRules.map { AppRuleTarget(uid = it.uid, container = it.deployLocation == DeployLocation.CONTAINER) }
        logger.writeLine("Retrieved corporate app rule targets: $targets")

        // A holder is kept only if its target equals one of the rebuilt corporate targets under
        // AppRuleTarget equality, so the filtering depends on how that class defines equals.
        val restrictedAppRuleHolders = appRuleHolders.filter { targets.contains(it.target) }
        val updatedHolders = restrictedAppRuleHolders.map { it.copy(status = AssignableHolderStatus.PENDING_APPLY) }
        logger.writeLine("Updated corporate app rule holders: $updatedHolders")

        return updatedHolders
    }
}
