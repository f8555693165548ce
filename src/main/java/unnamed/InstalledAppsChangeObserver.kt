package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.eventbus.EventBus

class InstalledAppsChangeObserver(
    private val getInstalledAppsUseCase: InstalledAppsProvider,
    private val findChangedAppsUseCase: AppRuleUpdater2,
    private val eventBus: EventBus,
    private val mapper: ChangedAppListener,
    private val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase
) : PolicyHolder {

    override fun observeChangedApps(): Single<Unit> {
        // Both reads are deferred until subscription. toList gathers every mapped event before any
        // is posted, so a failure while mapping posts nothing.
        return Single.zip(
            Single.fromCallable { getInstalledAppsUseCase.getInstalledApps() },
            Single.fromCallable { findChangedAppsUseCase.lastSnapshot() }
        ) { t, u ->
            Pair(t, u)
        }.map { maybeResetAffectedAppRulesUseCase.changedApps(it.first, it.second) }
            .flattenAsObservable { it }
            .map { mapper.changedApps(it) }
            .toList()
            .map { events -> events.forEach { eventBus.post(it) } }
    }
}
