/*
 * Builds the list of changed apps by comparing the apps expected from successfully applied app
 * rules with the apps actually installed. apply reads holders with status APPLY_SUCCESS and keeps
 * those that target an AppRuleTarget. It maps each one to a domain AppRule and then to an
 * InstalledApp, dropping null mappings, and passes both lists and the force flag to the owner's
 * change detector.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

internal class AppRuleApplyAction(
    private val owner: InstalledAppsSyncUseCase,
    private val force: Boolean,
): Function<Unit, Single<List<ChangedApp>>> {

    private fun List<AssignableHolder>.filerAppRulesTargets(): List<AssignableHolder> {
        return filter { it.target is AppRuleTarget }
    }

    private fun List<AssignableHolder>.getAssignableAppRules(): List<AssignableAppRule> {
        // Uses only the first assignable of each holder: a holder with no assignables makes
        // first() throw, and any other assignable type fails the cast.
        return map { it.assignables.first() as AssignableAppRule }
    }

    override fun apply(p1: Unit): Single<List<ChangedApp>> {
        val appRules: List<AppRule> = owner.sourceHolderRepositoryFactory.get().get(
            AssignableHolderStatus.APPLY_SUCCESS
        ).filerAppRulesTargets().getAssignableAppRules().map { owner.assignableAppRuleToDomainAppRuleMapper.map(it) }
        val installedApps: List<InstalledApp> = appRules.mapNotNull { owner.domainAppRuleToInstalledAppMapper.map(it) }

        return owner.findChangedAppsUseCase.detectChangedApps(
            installedApps,
            runBlocking {
                // Blocks the calling thread until loading ends; force=true turns off the cache.
                owner.getInstalledAppsUseCase.loadInstalledApps(container = false, useCache = !force)
            },
            force
        )
    }
}
