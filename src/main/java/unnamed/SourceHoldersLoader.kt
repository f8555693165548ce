/*
 * Turns a batch of app rule targets into a deferred Single that yields a list of UpdateAction and
 * target-list pairs. The work is done by AppRuleTargetsCallable, built from the repository, the
 * presenter, the targets and the localOnly flag. Its Single is then passed to h together with a
 * ChangedAppsObserver bound to the same presenter and targets.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget

class SourceHoldersLoader(
    private val sourceHolderRepository: SourceHolderRepository,
    private val presenter: ChangedAppsHandler,
    private val localOnly: Boolean,
) : Mapper<List<AppRuleTarget>, SingleSource<List<Pair<UpdateAction, List<AppRuleTarget>>>>> {
    /**
     * fromCallable defers the callable until subscription and runs it again for each subscriber,
     * so calling apply alone does no repository work.
     */
    override fun apply(targets: List<AppRuleTarget>): SingleSource<List<Pair<UpdateAction, List<AppRuleTarget>>>> {
        return Single
            .fromCallable(AppRuleTargetsCallable(sourceHolderRepository, presenter, targets, localOnly))
            .h(ChangedAppsObserver(presenter, targets))
    }
}
