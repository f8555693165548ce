package unnamed

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Parked members of AppRuleApplicator (not built): the Knox container apps polling started for each
// one-second batch of applied rules. They wait on MaybeStartKnoxContainerAppsPollingUseCase, written
// nowhere (AppComponent6.getKnoxPollingStarter: ContainerExistsUseCase, KnoxContainerAppsStartObserver,
// KnoxAppsStateProcessor, AppChangeDetectorContract).
class AppRuleApplicator(
    private val maybeStartKnoxContainerAppsPollingUseCase: SourceRepository,
) {
    /**
     * Each one-second window emits one list of succeeded rules, possibly empty, to the polling use
     * case on the computation scheduler. An error ends this subscription, so later rules are no
     * longer batched.
     */
    init {
        ruleSubject
            .buffer(1, TimeUnit.SECONDS, Schedulers.computation())
            .doOnNext { rules -> maybeStartKnoxContainerAppsPollingUseCase(rules) }
            .observeOn(Schedulers.io())
            .subscribeBy(onError = ::logError)
    }

    private fun logError(it: Throwable) {
        AppLogger.error("AppRuleApplicator", "Failed to remove local source rules", it)
    }
}
