package unnamed

// Parked members of ChangedAppEventHandler (not built): its system-app check parameter and the first commit's
// chain of merged steps (MergedFunction 6, MergedTransformer 1, ChangedAppHandlerStep 0, SharedFunctions.resultMapper,
// MergedCallback 3: written nowhere; what step 6 does with the system-app check nothing shows). The built chain
// registers, re-runs the root check (DispatchingActionHandler kind 0) and resets the affected app rules.
public class ChangedAppEventHandler(
  val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
) {
  override fun handleChangedApp(changedApp: ChangedApp): Single<Unit> {
    val single = Single.just(changedApp)
    val take1 = single.m(
      MergedFunction(this, 6)
    )
    val take2 = take1.h(
      MergedTransformer(this, 1)
    )
    val take3 = take2.h(ChangedAppHandlerStep(this, 0))
    val take4 = take3.m(
      SharedFunctions.resultMapper
    )
    val take5 = take4.j(
      MergedCallback(this, 3)
    )
    return take5
  }
}
