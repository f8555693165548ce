/*
 * Passes each debounced SetUpConfig built from the IMEI set-up URL input to the view model's
 * onSetUpConfigChanged; collect suspends for as long as the flow emits.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class SetUpConfigCollector(
    private val presenter: FormFragment
) {
    suspend fun collect() {
        InputValidationUtils.debouncedValidationFlow(
            presenter.binding.imeiSetUpUrlInput,
        ).collect(SetUpConfigForwarder(presenter))
    }

    private class SetUpConfigForwarder(
        private val presenter: FormFragment
    ) : FlowCollector<SetUpConfig> {
        override suspend fun emit(value: SetUpConfig) {
            presenter.viewModel.onSetUpConfigChanged(value)
        }
    }
}
