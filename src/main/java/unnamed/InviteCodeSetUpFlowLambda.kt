/*
 * Binds the validation state to the URL input, code input and continue button of the invite-code
 * setup screen.
 */
package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged

internal object InviteCodeSetUpFlowLambda {

    /** Отображает состояние полей ввода при каждом новом состоянии экрана. */
    suspend fun SetUpOptionFragment.observeViewState() {
        // distinctUntilChanged skips consecutive equal states, so the inputs are not rebound for a
        // repeated state; collect suspends until cancellation.
        viewModel.state.distinctUntilChanged().collect { state ->
            bindInputState(
                requireContext(),
                state.validation,
                binding.inviteCodeSetUpUrlInput,
                binding.inviteCodeSetUpContinueButton,
                binding.inviteCodeSetUpCodeInput
            )
        }
    }

}
