package unnamed

// Parked members of ChangedAppEventHandler (not built): its constructor's other parameters and the
// steps of the first commit's chain that use them. They return when RootCheckPolicy has check()
// (DispatchingActionHandler.2.kt's kind 0) and a root check policy is built.
public class ChangedAppEventHandler(
  val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
  val rootCheckPolicy: RootCheckPolicy,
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
