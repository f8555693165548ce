package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * To apply changed or updated apps
 *
 * @property sourceHolderRepositoryFactory factory for SourceHolders repository
 * @property assignableQueue queue of assignables
 * @property mapper mapper of app rules
 * @property monitorInfo monitor info
 * @property knoxInfo knox info
 * @property userManagedAppRepository repository for user managed apps
 * @property checkIsAppInstalledUseCase use case to check is app installed
 * @property checkIsAppEnabledUseCase use case to check is app enabled
 */
class ChangedAppsHandler(
  private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
  private val assignableQueue: AssignableQueue,
  internal val mapper: AppRuleMapper,
  internal val monitorInfo: MonitorInfo,
  internal val knoxInfo: KnoxInfo,
  internal val userManagedAppRepository: UserManagedAppRepository,
  internal val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
  internal val checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase
) : ChangedAppsUseCase {

  override fun applyChangedApps(
    changedApps: List<ChangedApp>,
    isInitialAppsList: Boolean
  ): Single<Unit> {
    // The same repository instance is used for loading source holders and later updating their
    // state.
    val sourceHolderRepository = sourceHolderRepositoryFactory.get()
    val sourceHolders = Single.just(changedApps)
      .loadSourceHolders(sourceHolderRepository, assignableQueue, isInitialAppsList)

    // The steps run in a fixed order: resolve the apps, apply the action, update the source state,
    // then reduce the results. isInitialAppsList is passed to both loading and resolving.
    return sourceHolders
      .resolveChangedApps(assignableQueue, changedApps, isInitialAppsList)
      .applyAction(assignableQueue)
      .updateSourceSate(sourceHolderRepository)
      .reduceResults(assignableQueue)
  }

  /**
   * The applied (APPLY_SUCCESS) app-rule holders of the changed apps; with none, the apps' stored
   * user-managed states are dropped ([ChangedAppsObserver]).
   */
  private fun Single<List<ChangedApp>>.loadSourceHolders(
    repository: SourceHolderRepository, queue: AssignableQueue, isInitialAppsList: Boolean,
  ): Single<List<AssignableHolder>> = flatMap { apps ->
    Single.fromCallable(AppRuleTargetsCallable(repository, this@ChangedAppsHandler, apps, isInitialAppsList)).doOnSuccess(ChangedAppsObserver(this@ChangedAppsHandler, apps))
  }

  /** Each holder with its changed app and whether the app still satisfies the rule ([ChangedAppResolver]). */
  private fun Single<List<AssignableHolder>>.resolveChangedApps(
    queue: AssignableQueue, changedApps: List<ChangedApp>, isInitialAppsList: Boolean,
  ): Single<List<Triple<AssignableHolder, ChangedApp, Boolean>>> = map { holders ->
    // Container apps' change statuses are Knox's own; elsewhere they are checked directly.
    val resolver = ChangedAppResolver(this@ChangedAppsHandler, changedApps, knoxInfo.isKnoxEnabled)
    holders.filter { it.target is AppRuleTarget }.map { resolver.map(it) }
  }

  /** A holder whose rule the app no longer satisfies is queued again, pending apply. */
  private fun Single<List<Triple<AssignableHolder, ChangedApp, Boolean>>>.applyAction(
    queue: AssignableQueue,
  ): Single<List<AssignableHolder>> = map { resolved ->
    resolved.filter { !it.third }.map { it.first.copy(status = AssignableHolderStatus.PENDING_APPLY) }
      .onEach { queue.add(it) }
  }

  private fun Single<List<AssignableHolder>>.updateSourceSate(repository: SourceHolderRepository) =
    doOnSuccess { holders -> holders.forEach(repository::add) }

  private fun Single<List<AssignableHolder>>.reduceResults(queue: AssignableQueue): Single<Unit> =
    map { holders -> if (holders.isNotEmpty()) AppLogger.debug("ChangedAppsHandler", "${holders.size} app rules queued again") }
}
