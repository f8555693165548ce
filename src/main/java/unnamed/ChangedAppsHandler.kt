package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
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
  private val monitorInfo: MonitorInfo,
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
}
