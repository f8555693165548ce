/*
 * Runs an app-rule check as a Single that first finds changed apps through AppRuleApplyAction and
 * then passes them on to be reset if affected. The internal fields can be read by
 * AppRuleApplyAction, which receives this instance.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class InstalledAppsSyncUseCase(
    internal val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    internal val assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
    internal val domainAppRuleToInstalledAppMapper: Mapper<AppRule, InstalledApp?>,
    internal val findChangedAppsUseCase: AppChangeDetectorContract,
    internal val getInstalledAppsUseCase: InstalledAppsProvider,
    private val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
) : CheckAppRuleHoldersUseCase {

    override fun execute(force: Boolean): Single<Unit> {
        // Starting from Single.just(Unit) means no work happens until subscription; the force flag
        // goes to AppRuleApplyAction and the resulting changed apps go to applyChangedApps with
        // false.
        return Single.just(Unit)
            .flatMap(AppRuleApplyAction(this, force))
            .flatMap { changedApps -> maybeResetAffectedAppRulesUseCase.applyChangedApps(changedApps, false) }
    }

    companion object {
        const val VERSION = 0
    }
}
