package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

public class ChangedAppEventHandler(
  val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
  val registerChangedAppEventUseCase: RegisterChangedAppEventUseCase,
  val rootCheckPolicy: RootCheckPolicy,
  val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
  val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
  val appRuleMapper: AppRuleMapper,
) : ChangedAppProcessor {
  /**
   * Each step is chained onto the Single returned by the step before, so the steps run in the
   * order written.
   */
  override fun handleChangedApp(changedApp: ChangedApp): Single<Unit> {
    val single = Single.just(changedApp)
    val take1 = single.m(
      MergedFunction(this, 6)
    )
    val take2 = take1.h(
      MergedTransformer(this, 1)
    )
    // Only this step uses ChangedAppHandlerStep; the other steps reuse merged helpers selected by
    // number.
    val take3 = take2.h(ChangedAppHandlerStep(this, 0))
    val take4 = take3.m(
      SharedFunctions.resultMapper
    )
    val take5 = take4.j(
      MergedCallback(this, 3)
    )
    return take5
  }

  public companion object {
    public const val version: Int = 0
  }
}
