/*
 * Ignores the previous view state and builds a new ExitKioskViewState from the stored state and
 * reason.
 */
package unnamed

internal class UpdateStateReducer(
  private val state: UiState2,
  private val reason: String,
) : (ExitKioskViewState) -> ExitKioskViewState {

  override fun invoke(previous: ExitKioskViewState): ExitKioskViewState {
    return ExitKioskViewState(
      state = this.state,
      reason = reason
    )
  }
}
