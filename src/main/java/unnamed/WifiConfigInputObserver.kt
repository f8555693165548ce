package unnamed

import kotlinx.coroutines.flow.debounce

public class WifiConfigInputObserver(private val viewModel: WifiSecurityTypeFragment) {


    public suspend fun observeInputs() {
        // Reads the form only after 500 ms without text changes.
        val inputFlow = MappedFlow(viewModel.textFieldChanges.debounce(500), viewModel)
        val inputViewModel = viewModel.viewModel
        // A password of 7 characters keeps the state Loading, while 8 gives Idle if the SSID check
        // passes.
        inputFlow
            .collect { input: WifiConfigurationInput ->
                inputViewModel.lastState = input
                // The chosen security type decides whether the password can be edited (ModeChangeCoroutine).
                input.securityType?.let { ModeChangeCoroutine(inputViewModel, it.classSecurityType).run() }

                // Determine UI State based on validation
                val uiState = when {
                    // SSID is required unless the edited network already has one
                    (input.ssid.isNullOrBlank() && inputViewModel.networkInfo?.ssid == null) -> LoadState.Loading
                    // A given password must not be blank and must have at least 8 characters
                    (input.password != null && (input.password.isBlank() || input.password.length < 8)) -> LoadState.Loading
                    // Secured networks require a password
                    (input.password == null && 
                     input.securityType != WifiSecurityType2.NONE && 
                     input.securityType != WifiSecurityType2.ENHANCED_OPEN) -> LoadState.Loading
                    else -> LoadState.Idle
                }
                // The state is fully applied before the next input is collected.
                inputViewModel.updateState(ViewState.updater(uiState))
            }
    }
}
