/*
 * A state reducer that copies the previous view state with a new setUpState.
 */
package unnamed

class PreviousStateUpdater(
    private val updatedValue: Int
) : (SelectProvisionModeViewState) -> SelectProvisionModeViewState {
    override fun invoke(previous: SelectProvisionModeViewState): SelectProvisionModeViewState {
        // The value is 1-based: updatedValue 1 selects the first ProgressState, and 0 throws
        // ArrayIndexOutOfBoundsException.
        return previous.copy(setUpState = ProgressState.values()[updatedValue - 1])
    }
}
