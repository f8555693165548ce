package unnamed

/**
 * Emits the state reducer into the view model's shared flow.
 */
class EmitKioskEventLambda(private val viewModel: ExitKioskViewModel, private val lambda: (ExitKioskViewState) -> ExitKioskViewState) {


  /**
   * The reducer itself is emitted, not a finished state; this call suspends for as long as emit on
   * kioskEvents does.
   */
  suspend operator fun invoke() {
    viewModel.kioskEvents.emit(lambda)
  }
}
