/*
 * Acts as an emitter source or a mapper, per target, payload and kind.
 */
package unnamed

import ru.nortezo.mcc.location.domain.model.LocationProvider

class LocationPermissionHandler(
  private val target: Any,
  private val payload: Any,
  private val kind: Int
) : EmitterSource, Mapper {
  /**
   * Emits each observed state update and sets a cancel action for the same view model and owner.
   */
  override fun subscribe(emitter: ValueEmitter) {
    val viewModel: AdminExtrasViewModel = target as AdminExtrasViewModel
    val lifecycleOwner: LifecycleHost = payload as LifecycleHost
    viewModel.stateUpdates.observe(lifecycleOwner
    ) { given: AdminExtrasState ->
      emitter.emit(given) }
    (emitter as EmitterStream.SourceEmitter).setCancellable(CancellableAction(viewModel, lifecycleOwner, 0))
  }

  /**
   * Kind 1 checks the payload provider's availability; other kinds wrap a permissions request; the
   * input is ignored.
   */
  override fun apply(o: Any) : Any = when(kind){
    1 -> {
      (target as LocationMonitorUseCaseImpl)
        .checkLocationProviderAvailableUseCase.execute(payload as LocationProvider)
    }
    else -> {
      CallableStream(PermissionsRequestTask(target as UserDependedPermissionsPolicyImpl, payload as List<String>))
    }
  }
}
