/*
 * Finds apps that changed between the list built by AwaitProcessLambda and the list from the
 * previous successful run. It marks every change as a container app, passes the changes to the
 * rule-reset use case and posts one mapped event per change to the event bus. The baseline in
 * lastApps is replaced only after all events are posted, so a failed run is compared against the
 * same baseline next time.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.eventbus.EventBus

class InstalledAppsChangeObserver(
    internal val installedAppsProvider: InstalledAppsProvider,
    private val findChangedAppsUseCase: AppChangeDetectorContract,
    private val eventBus: EventBus,
    private val mapper: ChangedAppListener,
    private val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase
) : PolicyHolder {

    /** The container's apps at the last run (at the first, the app info cache's). */
    private var lastApps: List<InstalledApp>? = null

    override fun observeChangedApps(): Single<Unit> {
        // Both lists come from blocking calls inside fromCallable, so they block whichever thread
        // subscribes; zip pairs them as (current, last).
        return Single.zip(
            Single.fromCallable { runBlocking(block = AwaitProcessLambda(this)) },
            Single.fromCallable { lastApps ?: runBlocking { installedAppsProvider.loadInstalledApps(container = true) } }
        ) { t, u ->
            Pair(t, u)
        }.flatMap { (current, last) ->
            findChangedAppsUseCase.detectChangedApps(last, current, false)
                .map { changed -> changed.map { it.copy(container = true) } }
                .flatMap { changed -> maybeResetAffectedAppRulesUseCase.applyChangedApps(changed, false).map { changed } }
                .flattenAsObservable { it }
                .map { mapper.map(it) }
                .toList()
                .map { events -> events.forEach { eventBus.post(it) } }
                .doOnSuccess { lastApps = current }
        }
    }
}
