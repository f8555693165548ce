/*
 * Collects the fragment's view-model state and, for each new value, applies its validation status
 * to the form's URL, password and intro-password inputs and its continue button.
 * distinctUntilChanged skips repeated equal states, so the same errors are not reapplied. invoke
 * suspends until the flow ends or the calling coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ObserveSetUpOptionsJob(private val fragment: WifiFormFragment) {
    suspend operator fun invoke() =
        fragment.viewModel.viewState.distinctUntilChanged().collect(SetUpOptionsCollector(fragment))

    private class SetUpOptionsCollector(
        private val fragment: WifiFormFragment,
    ) : FlowCollector<SetUpOptionViewState> {
        override suspend fun emit(value: SetUpOptionViewState) = with(fragment) {
            InputValidationHelper.applyValidationErrors(
                context = requireContext(),
                validationStatus = value.validation,
                inputLayout = binding.ldapSetUpUrlInput,
                button = binding.ldapSetUpContinueButton,
                passwordLayout = binding.ldapSetUpPasswordInput,
                introPasswordLayout = binding.ldapSetUpIntroPasswordInput,
            )
        }
    }
}
