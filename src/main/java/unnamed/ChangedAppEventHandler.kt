package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

/**
 * The members whose types are not in the build yet (the system-app check) wait in ChangedAppEventHandler.2.kt.
 */
public class ChangedAppEventHandler(
  val registerChangedAppEventUseCase: RegisterChangedAppEventUseCase,
  val rootCheckPolicy: RootCheckPolicy,
  val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
  val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
  val appRuleMapper: AppRuleMapper,
) : ChangedAppProcessor {
  /**
   * Registers the change with the app rule its holder carries (ResultDispatcher's type 1; any
   * failure in the rule lookup gives a null rule, so the change is still registered). Then the app
   * rules the change affects are reset. A changed app re-runs the root check at once (DispatchingActionHandler kind 0).
   */
  override fun handleChangedApp(changedApp: ChangedApp): Single<Unit> =
    Single.fromCallable { ResultDispatcher(this, 1).accept(changedApp) }.doOnSuccess(DispatchingActionHandler(this, 0)).flatMap { maybeResetAffectedAppRulesUseCase.applyChangedApps(listOf(changedApp), false) }.onErrorReturn {
      // A failed report is logged and ends as Unit, so the listener's stream goes on.
      AppLogger.warning("ChangedAppEventHandler", "[handleChangedApp] ${changedApp.application.uid}: $it")
    }

  public companion object {
    public const val version: Int = 0
  }
}
